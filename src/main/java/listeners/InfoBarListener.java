package listeners;

public interface InfoBarListener {
    void onLoadFailed(Object error);

    void onClose();
}
