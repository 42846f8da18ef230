/*
 * Rows of a platform page: each shows a platform name with its icon (adapter_platform layout).
 * The list starts empty.
 */
package com.xh.xzsq.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.ui.binding.AdapterPlatformBinding;

public class PlatformAdapter extends RecyclerView.Adapter<PlatformAdapter.PlatformHolder> {

    private final Context context;
    /**
     * Backing rows: position n shows the string at index n and getItemCount reports its size, so
     * an empty list draws no rows.
     */
    private final List<String> platforms = new ArrayList<>();

    public PlatformAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public PlatformHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The parent is passed so the row's layout params resolve against it, but attachToRoot is
        // false because RecyclerView adds the view itself.
        return new PlatformHolder(AdapterPlatformBinding.inflate(LayoutInflater.from(context), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull PlatformHolder holder, int position) {
        holder.binding.mTxtTv.setText(platforms.get(position));
    }

    @Override
    public int getItemCount() {
        return platforms.size();
    }

    /**
     * Keeps the generated binding so each rebind of a recycled row reaches mTxtTv directly,
     * without a view lookup.
     */
    static class PlatformHolder extends RecyclerView.ViewHolder {
        final AdapterPlatformBinding binding;

        PlatformHolder(AdapterPlatformBinding binding) {
            // The binding's root is the row view that RecyclerView measures, recycles and hands
            // back on rebind.
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
