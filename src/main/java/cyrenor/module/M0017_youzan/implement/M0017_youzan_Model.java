/*
 * Concrete youzan model that adds nothing to its abstract base beyond a public constructor.
 */
package cyrenor.module.M0017_youzan.implement;

import cyrenor.module.M0017_youzan.define.M0017_youzan_MAbstract;

public class M0017_youzan_Model extends M0017_youzan_MAbstract {
	public M0017_youzan_Model() throws Exception {
		super();
	}
}
