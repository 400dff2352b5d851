package app.deeplink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.valnonix.mobilebankingkit.ui.deeplink.ExternalDeepLinkReceiverActivity;
import com.valnonix.mobilebankingkit.ui.payment.payee.PaymentPayeeActivity;
import com.valnonix.mobilebankingkit.ui.products.summary.EnhancedProductsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The mbk:// routing that BankingApplication sets up at start (DeepLinkParser.initialise). */
@RunWith(RobolectricTestRunner.class)
public class DeepLinkParserTest {

    @Test
    public void resolvesAppLinksWebLinksAndNothingElse() {
        DeepLink products = DeepLinkParser.INSTANCE.resolve("mbk://services/products");
        assertEquals(EnhancedProductsActivity.class, products.getTargetClass());

        DeepLink bpay = DeepLinkParser.INSTANCE.resolve("mbk://pay/bpay");
        assertEquals(PaymentPayeeActivity.class, bpay.getTargetClass());
        assertEquals("BPAY", bpay.getBundle().getString("payment_type"));

        DeepLink web = DeepLinkParser.INSTANCE.resolve("https://www.example.org/help");
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals(Uri.parse("https://www.example.org/help"), web.getUri());

        assertNull(DeepLinkParser.INSTANCE.resolve("mbk://no/such/route"));
        assertNull(DeepLinkParser.INSTANCE.resolve("tel:131313"));
        assertNull(DeepLinkParser.INSTANCE.resolve("   "));
    }

    @Test
    public void theMapIsBuiltOnce() {
        Application app = RuntimeEnvironment.getApplication();
        assertThrows(Exception.class, () -> DeepLinkParser.INSTANCE.initialise(app));
    }

    @Test
    public void receiverIntentCarriesTheRawLink() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = DeepLinkParser.INSTANCE.createReceiverIntent(app, "mbk://cards");
        assertEquals(ExternalDeepLinkReceiverActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("mbk://cards", intent.getStringExtra("deepLinkUrl"));
        assertNotEquals(0, intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
    }
}
