package app.guard;

/**
 * 証明書リンク集合関連の例外 (ERROR : 非対応/不正な暗号アルゴリズムによる署名 [署名リンク] )
 */
public class SignatureException2 extends BaseVerifyException {

    /**
     * コンストラクタ
     *
     * @param method 検出メソッド
     */
    SignatureException2(String method) {
        // Method name only, with no detail message.
        super(method);
    }

    /**
     * コンストラクタ
     *
     * @param method  検出メソッド
     * @param message メッセージ
     */
    SignatureException2(String method, String message) {
        // verifySignatureAndChain passes the verifier's exception message here.
        super(method, message);
    }
}
