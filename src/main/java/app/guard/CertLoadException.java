package app.guard;

/**
 * 証明書リンク集合関連の例外 (ERROR : 初期化例外 [署名リンク] )
 */
public class CertLoadException extends BaseVerifyException {

    /**
     * コンストラクタ
     *
     * @param method 検出メソッド
     */
    CertLoadException(String method) {
        // Method name only, for cases with no further detail.
        super(method);
    }

    /**
     * コンストラクタ
     *
     * @param method  検出メソッド
     * @param message メッセージ
     */
    CertLoadException(String method, String message) {
        super(method, message);
    }

    /**
     * コンストラクタ
     *
     * @param method     検出メソッド
     * @param message    メッセージ
     * @param stackTrace スタックトレース
     */
    CertLoadException(String method, String message, String stackTrace) {
        // stackTrace is text, as produced by SignatureUtils.stackTraceOf in loadFromMemory.
        super(method, message, stackTrace);
    }
}
