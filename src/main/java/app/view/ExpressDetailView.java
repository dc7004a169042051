/*
 * View callbacks for the detail screen: no detail, the detail as JSON, or an error.
 */
package app.view;

import app.base.MvpView;

import org.json.JSONObject;

public interface ExpressDetailView extends MvpView {
    void showNoDetail();

    void showDetail(JSONObject detailObject);

    void showError();
}
