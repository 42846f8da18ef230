/*
 * Told when the user accepts a notice: the VIP agreement of VipAgreementDialog, or a usage or
 * permission notice (Utils.userTools, Utils.showRequestPermission). The agreement dialog's confirm
 * button reports onConfirm, which is the same acceptance.
 */
package callback;

public interface AgreementCallback {

    void onAgree();

    default void onConfirm() {
        onAgree();
    }
}
