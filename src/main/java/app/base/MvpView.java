package app.base;

public interface MvpView {
    void onViewCreated();

    void onTokenExpired();
}
