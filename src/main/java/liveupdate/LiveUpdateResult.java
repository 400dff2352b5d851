package liveupdate;

/**
 * How one live-update run of a component ended: downloaded (OK), nothing newer, only checked
 * (HAS_UPDATE), or the step that failed.
 */
enum LiveUpdateResult {
    OK,
    HAS_UPDATE,
    EES_NO_UPDATE,
    EES_ABORT,
    EES_CONNECT_FAILURE,
    EES_DOWNLOAD_ERROR,
    EES_TRI_FILE_NOT_FOUND,
    EES_CONTENT_FILE_NOT_FOUND,
    EES_UNABLE_TO_UNZIP_TRI_FILE,
    EES_INVALID_TRI_FILE,
    EES_UNTRUSTED_GUARD,
    EES_UNTRUSTED_TRI,
    EES_UNTRUSTED_PACKAGE,
    EES_UNZIP_READ_FAILURE
}
