/*
 * Builds the template pages of the template choice screens (ReplaceTemplateActivity,
 * SelectTemplateActivity): a PptTemplateListFragment whose arguments say which templates it lists
 * (code -1 the recently used ones, collect 1 the favourites, otherwise category code, 0 = all) and
 * which template it shows marked.
 */
package com.xh.xzsq.ppt;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

public class TemplateFragmentFactory {

    public static Fragment createFragment(String outlineId, String templateId, String mainIdea, int collect, int code) {
        Bundle args = new Bundle();
        args.putString(PptTemplateListFragment.ARG_OUTLINE_ID, outlineId);
        args.putString(PptTemplateListFragment.ARG_TEMPLATE_ID, templateId);
        args.putString(PptTemplateListFragment.ARG_MAIN_IDEA, mainIdea);
        args.putInt(PptTemplateListFragment.ARG_COLLECT, collect);
        args.putInt(PptTemplateListFragment.ARG_CODE, code);
        PptTemplateListFragment fragment = new PptTemplateListFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
