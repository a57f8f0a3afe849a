/*
 * Abstract JsonCallback that adds nothing, only forwarding both constructor forms to its parent.
 */
package network.request;

import app.news.BasePresenter;

public abstract class BaseJsonCallback extends JsonCallback {

	public BaseJsonCallback(BasePresenter p) {
		super(p);
	}

	public BaseJsonCallback(BasePresenter p, boolean uiThread) {
		super(p, uiThread);
	}	
	
}
