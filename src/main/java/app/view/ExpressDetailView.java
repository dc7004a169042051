package app.view;

import app.base.MvpView;

import org.json.JSONObject;

public interface ExpressDetailView extends MvpView {
    void showLoading();

    void showDetail(JSONObject detailObject);

    void showError();
}
