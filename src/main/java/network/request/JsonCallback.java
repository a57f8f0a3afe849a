package network.request;

import android.util.Log;

import app.news.BasePresenter;

import constants.ApiErrorCodes;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import app.core.Logger;

/**
 * Base OkHttp callback. It parses the body as JSON, runs onSuccess and then processResult, and
 * reports through the presenter's callbacks.
 */
public abstract class JsonCallback implements Callback {
	private boolean onUiThread = true;
	private BasePresenter presenter;
	private boolean logEnabled;

    @Override
    public void onFailure(Call call, IOException exception) {
    	handleError(call, exception);
    }

	@Override
	public void onResponse(Call call, Response response) throws IOException {
		try {
			parseBody(call, response.body().string());
		} catch (Exception e) {
			Logger.logError(e);
		} finally {
			try {
				// The body is closed even when parsing threw. Errors while closing are only
				// logged.
				if (response != null) response.body().close();
			} catch (Exception e) {
				Logger.logError(e);
			}
		}
    }

	public JsonCallback(BasePresenter p) {
		presenter = p;
		// Verbose output logging follows the presenter's loading flag.
		logEnabled = p.loading;
	}

	public JsonCallback(BasePresenter p, boolean uiThread) {
		presenter = p;
		logEnabled = p.loading;
		onUiThread = uiThread;
	}

	/**
	 * Invoked when some problem occurs while receiving response or parsing the json.  
	 * @param call  - the call
	 * @param exception - the exception
	 */
	public void handleError(Call call, Exception exception) {
		Logger.logError(exception);
		deliverParseError();
	} 

	public void deliverError(JSONObject jsonResp) {
		if (onUiThread) {
			// In UI-thread mode, a result is dropped when the presenter has no activity.
			if(presenter.getActivity() != null) {
				presenter.getActivity().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						presenter.getErrorCallbacks()
							.onError(presenter.parseStatus(jsonResp).getResult());
					}
				});
			}
		} else {
			presenter.getErrorCallbacks()
				.onError(presenter.parseStatus(jsonResp).getResult());
		}
	}

	/**
	 * When while reading any errors came, the fallback mechanism will
	 * deliver that default callback message
	 */
	public void deliverParseError() {
		if (onUiThread) {
			if (presenter.getErrorCallbacks() != null) {
				if(presenter.getActivity() != null) {
					presenter.getActivity().runOnUiThread(new Runnable() {
						@Override
						public void run() {
							presenter.getErrorCallbacks()
								.onError(ApiErrorCodes.parseError);
						}
					});
				}
			}
		} else {
			presenter.getErrorCallbacks()
				.onError(ApiErrorCodes.parseError);
		}
	}

	/**
	 * the completion will be delivered to the main thread, can be used to update UI
	 */
	public void deliverSuccess() {
		if (onUiThread) {
			if(presenter.getActivity() != null) {
				presenter.getActivity().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						presenter.getDataCallbacks().onComplete();
					}
				});
			}
		} else {
			presenter.getDataCallbacks().onComplete();
		}
	}

	public abstract void onSuccess(JSONObject res) throws JSONException;

	public void processResult(JSONObject jsonResp) {
		try {
			// A success goes to the user callbacks' onComplete, an API error with its code to the
			// error callbacks. An exception from parsing the status or delivering sends parseError instead.
			if (!presenter.parseStatus(jsonResp).isError())
				deliverSuccess();
			else
				deliverError(jsonResp);
		} catch (Exception e) {
			Logger.logError(e);
			//Now callback will be delivered to app to handle itself
			deliverParseError();
		}
	}

	/**
	 * Does nothing by default. ProgressRequestBody calls it after every write.
	 */
	public void onProgress(long processed, long total) {}

	/**
	 * Invalid JSON goes to handleError, which logs it and delivers parseError.
	 */
	public void parseBody(Call call, String body) {
        try {
        	JSONObject jsonObject = new JSONObject(body);
        	handleJson(call, jsonObject);
        } catch (Exception e) {
        	handleError(call, e);
        }
    }

	public void handleJson(Call call, JSONObject jsonObject) {
    	if (onUiThread) {
    		// In UI-thread mode, parsing and onSuccess run on a new background thread. Only
    		// delivery moves back to the UI thread.
    		new Thread(new Runnable() {
				@Override
				public void run() {
					if (logEnabled) Log.v("output", jsonObject.toString());
					
					JSONObject json = presenter.getApi(jsonObject);

			        try {
						// If onSuccess throws, parseError is reported, but processResult still
						// runs afterwards, so listeners can receive both.
						onSuccess(json);
					} catch (Exception e) {
						Logger.logError(e);
						if(presenter.getActivity() != null) {
							presenter.getActivity().runOnUiThread(new Runnable() {
								@Override
								public void run() {
									presenter.getErrorCallbacks()
										.onError(ApiErrorCodes.parseError);
								}
							});
						}
					}

					processResult(json);
				}
    			
    		}).start();
    	} else {
    		if (logEnabled) Log.v("output", jsonObject.toString());
    		JSONObject json = presenter.getApi(jsonObject);

	        try {
				onSuccess(json);
			} catch (Exception e) {
				presenter.getErrorCallbacks()
					.onError(ApiErrorCodes.parseError);
				Logger.logError(e);
			}

			processResult(json);
    	}
    }
}
