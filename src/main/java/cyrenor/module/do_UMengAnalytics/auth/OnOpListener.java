/*
 * Callbacks fired by the authorization page's back and switch-login buttons.
 */
package cyrenor.module.do_UMengAnalytics.auth;

public interface OnOpListener {
    void onOtherLogin();
    void onBack();
}
