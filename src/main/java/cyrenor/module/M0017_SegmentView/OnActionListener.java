/*
 * Strip callbacks for swipes, timer steps and coming to rest.
 */
package cyrenor.module.M0017_SegmentView;

public interface OnActionListener {
    public void onLeftScrolling();
    public void onRightScrolling();
    public void onScrollover();
}
