// From src/test/java/com/valnonix/mobilebankingkit/ui/accounts/accountsettings/AccountSettingsTest.java: a job test that does not pass yet (see the closing note); kept for later.
    @Test
    public void proofOfBalanceOpensTheLetterAsPdf() throws Exception {
        // The letter is addressed from the member's profile, which the program loads after login
        // (BaseAuthActivity's StartupCoordinator) before the accounts can be reached.
        RxAndroidPlugins.setMainThreadSchedulerHandler(scheduler -> Schedulers.trampoline());
        try {
            ServiceLocator.INSTANCE.createUserService().observeUser().blockingGet();
        } finally {
            RxAndroidPlugins.reset();
        }
        Intent proof = openFromMenu(R.string.account_setting_proof_of_balance, AccountProofOfBalanceActivity.class);
        AccountProofOfBalanceActivity screen = Robolectric.buildActivity(AccountProofOfBalanceActivity.class, proof).setup().get();
        screen.findViewById(R.id.submitButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.cardActionButton).performClick();

        Intent[] opened = new Intent[1];
        settle(() -> (opened[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertNotNull(opened[0]);
        Intent view = opened[0].getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertTrue(view.getData().getPath().endsWith(".pdf"));
    }
