package cyrenor.module.M0017_ScrollView.scrollview.fixHead;

/**
 * ScrollView 状态回调接口
 */

public interface FixedHeadScrollViewListener {
    /**
     * scrollView Y轴当前位置，触摸及滚动过程中调用
     */
    void sendDistanceY(int distanceY);

    /**
     * scrollView 停止滚动时调用
     */
    void onStop();
}
