/*
 * Told which entry of a dialog, menu or list the user picked; the meaning of the number is the
 * sender's (a position, a pay type, a share target).
 */
package callback;

public interface ItemsClickListener {

    void onItemsClick(int which);
}
