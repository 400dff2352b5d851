package app.guard;

/**
 * 証明書リンク集合関連の例外 (WARNING [ 署名リンク] )
 */
public class CertWarningException extends BaseVerifyException {

    /**
     * コンストラクタ
     *
     * @param method  検出メソッド
     * @param message メッセージ
     * @param where   検出箇所
     */
    CertWarningException(String method, String message, String where) {
        // The constructor is package-private, so only app.guard code raises this.
        super(method, message, where);
    }
}
