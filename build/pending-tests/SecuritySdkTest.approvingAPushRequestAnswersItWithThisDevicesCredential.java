// From src/test/java/com/valnonix/mobilebankingkit/security/SecuritySdkTest.java: a job test that does not pass yet (see the closing note); kept for later.
    @Test
    public void approvingAPushRequestAnswersItWithThisDevicesCredential() throws Exception {
        VipCredentialManager vip = ServiceLocator.INSTANCE.getVipService();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        new ViewModelProvider(login).get(LoginViewModel.class).login("2580");
        settle(() -> vip.hasCredential() && ServiceLocator.INSTANCE.createUserService().isAuthenticated());
        assertTrue("no credential provisioned", vip.hasCredential());
        Robolectric.buildActivity(DashboardActivity.class).setup();
        // A sign-in on a new device has asked the member's credentials to approve it.
        StoreProbe.setObjectField(server, "Settings", "PushTransactionId", "PUSH-1");

        Intent notification = new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class)
                .putExtra("title", "Sign-in request").putExtra("alert", "Please approve the sign-in on your new device.");
        Robolectric.buildActivity(SplashActivity.class, notification).setup();
        settle(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing() && message((AlertDialog) ShadowDialog.getLatestDialog()).startsWith("Approve the sign-in"));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Approve the sign-in to mobile banking on a new device?", message(dialog));
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle(() -> "APPROVED".equals(StoreProbe.objectField(server, "Settings", "PushResponse")));
        assertEquals("APPROVED", StoreProbe.objectField(server, "Settings", "PushResponse"));
        assertEquals(vip.getCredentialId(), StoreProbe.objectField(server, "Settings", "PushCredentialId"));
    }
