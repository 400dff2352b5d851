package app.guard;

/**
 * 証明書リンク集合関連の例外 (validator 例外 [署名リンク] )
 */
public class CertValidationException extends BaseVerifyException {

    /**
     * コンストラクタ
     *
     * @param method  検出メソッド
     * @param message メッセージ
     */
    CertValidationException(String method, String message) {
        // The constructor is package-private, so only app.guard code raises this.
        super(method, message);
    }
}
