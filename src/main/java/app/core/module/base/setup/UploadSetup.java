package app.core.module.base.setup;

/**
 * Made when the log uploader is; it holds nothing.
 */
public class UploadSetup {
}
