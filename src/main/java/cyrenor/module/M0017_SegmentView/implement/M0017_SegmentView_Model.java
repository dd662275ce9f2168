/*
 * Concrete strip model; all its properties come from the abstract base.
 */
package cyrenor.module.M0017_SegmentView.implement;

import cyrenor.module.M0017_SegmentView.define.M0017_SegmentView_MAbstract;

public class M0017_SegmentView_Model extends M0017_SegmentView_MAbstract{

	public M0017_SegmentView_Model() throws Exception {
		super();

	}

}
