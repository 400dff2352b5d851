package com.lanretro.util.receiver;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The install referrer that the store hands on after an install is kept, pair by pair. */
@RunWith(RobolectricTestRunner.class)
public class ReferralReceiverTest {

    @Test
    public void theReferrerAndItsCampaignPairsAreStored() {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = new Intent("com.android.vending.INSTALL_REFERRER")
                .putExtra("referrer", "utm_source=branch&utm_content=offer%3Dsaver%26region%3Dnsw");

        new ReferralReceiver().onReceive(context, intent);

        SharedPreferences params = context.getSharedPreferences("ReferralParams.prefs", 0);
        assertEquals("branch", params.getString("utm_source", null));
        assertEquals("saver", params.getString("offer", null));
        assertEquals("nsw", params.getString("region", null));
        assertEquals("utm_source=branch&utm_content=offer%3Dsaver%26region%3Dnsw",
                context.getSharedPreferences("ReferralString", 0).getString("referral_string", null));
    }

    @Test
    public void aPairThatDoesNotDecodeLeavesTheOthersStored() {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = new Intent("com.android.vending.INSTALL_REFERRER")
                .putExtra("referrer", "utm_source=branch&utm_campaign=50%off");

        new ReferralReceiver().onReceive(context, intent);

        assertEquals("branch", context.getSharedPreferences("ReferralParams.prefs", 0).getString("utm_source", null));
    }
}
