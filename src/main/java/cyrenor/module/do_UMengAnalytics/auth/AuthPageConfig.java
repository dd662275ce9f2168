/*
 * Contract for setting up, varying, resuming and releasing an authorization page.
 */
package cyrenor.module.do_UMengAnalytics.auth;

public interface AuthPageConfig {
    public void configAuthPage();
    public void myConfigLogic(Boolean needHide);
    public void onResume();
    public void release();
}
