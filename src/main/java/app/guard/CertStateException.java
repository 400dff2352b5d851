package app.guard;

/**
 * 証明書リンク集合関連の例外 (状態例外 [署名リンク] )
 */
public class CertStateException extends BaseVerifyException {

    /**
     * コンストラクタ
     *
     * @param method 検出メソッド
     */
    CertStateException(String method) {
        // The constructor is package-private, so only app.guard code raises this.
        super(method);
    }
}
