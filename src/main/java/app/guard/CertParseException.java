package app.guard;

/**
 * 証明書リンク集合関連の例外 (ERROR : 特定のフィールドの読み込み例外 [署名リンク] )
 */
public class CertParseException extends BaseVerifyException {

    /**
     * コンストラクタ
     *
     * @param method  検出メソッド
     * @param message メッセージ
     */
    CertParseException(String method, String message) {
        // The constructor is package-private, so only app.guard code raises this.
        super(method, message);
    }
}
