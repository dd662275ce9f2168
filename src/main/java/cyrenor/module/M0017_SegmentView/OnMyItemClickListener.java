/*
 * Receives the list index of a tapped strip cell.
 */
package cyrenor.module.M0017_SegmentView;

public interface OnMyItemClickListener {

    void onClick(int position);

}
