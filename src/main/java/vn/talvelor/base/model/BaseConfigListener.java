package vn.talvelor.base.model;

/**
 * Result of BaseConfig.loadNewConfig, called on the main thread.
 */
public interface BaseConfigListener {
    void onSuccess();

    void onFailed();
}
