// From src/test/java/com/valnonix/mobilebankingkit/ui/payid/PayIdTest.java: a job test that does not pass yet (see the closing note); kept for later.
    @Test
    public void lockingAPayIdDisablesItAtTheBank() throws Exception {
        PayId payId = openListedPayId().getParcelableExtra("payid");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayIdSettingsActivity.class).putExtra("payid", payId);
        Activity settings = Robolectric.buildActivity(PayIdSettingsActivity.class, intent).setup().get();
        FormBinding2 form = FormBinding2.bind(root(settings));
        settle(() -> form.toggle.isEnabled());
        form.toggle.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog instanceof androidx.appcompat.app.AlertDialog && dialog.isShowing()) JobSteps.confirmDialog();
        settle(() -> StoreProbe.list(server, "PayIds").contains("\"Status\":\"2\""));
        assertTrue(StoreProbe.list(server, "PayIds"), StoreProbe.list(server, "PayIds").contains("\"Status\":\"2\""));
    }
