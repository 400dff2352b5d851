// From src/test/java/com/valnonix/mobilebankingkit/ui/quicktransfer/QuickTransferTest.java: a job test that does not pass yet (see the closing note); kept for later.
    @Test
    public void settingUpAQuickTransferSavesSourceDestinationAndAmount() throws Exception {
        Activity onboard = Robolectric.buildActivity(QuickTransferOnboardActivity.class).setup().get();
        ActionButtonBinding.bind(root(onboard)).actionButton.performClick();
        Intent sourceIntent = nextScreen();
        assertEquals(QuickTransferSourceActivity.class.getName(), sourceIntent.getComponent().getClassName());

        Activity source = Robolectric.buildActivity(QuickTransferSourceActivity.class, sourceIntent).setup().get();
        row(ScrollContentBinding3.bind(root(source)).itemList, 0).performClick();
        Intent destinationIntent = nextScreen();
        assertEquals(QuickTransferDestinationActivity.class.getName(), destinationIntent.getComponent().getClassName());

        Activity destination = Robolectric.buildActivity(QuickTransferDestinationActivity.class, destinationIntent).setup().get();
        AccountDetailBinding chosen = AccountDetailBinding.bind(root(destination));
        JobSteps.pause(300);
        settle(() -> chosen.loadingOverlay.getVisibility() != View.VISIBLE);
        chosen.card.performClick();
        row(JobSteps.find(chosen.bottomSheet, RecyclerView.class), 0).performClick();
        chosen.button.performClick();
        Intent amountIntent = nextScreen();
        assertEquals(QuickTransferAmountActivity.class.getName(), amountIntent.getComponent().getClassName());

        Activity amount = Robolectric.buildActivity(QuickTransferAmountActivity.class, amountIntent).setup().get();
        TransactionListBinding2 amounts = TransactionListBinding2.bind(root(amount));
        row(amounts.recyclerView, 2).performClick();
        amounts.backButton.performClick();
        Intent success = nextScreen();
        assertEquals(QuickTransferSetupSuccessActivity.class.getName(), success.getComponent().getClassName());
        assertTrue(StoreProbe.object(server, "QuickTransfer"), StoreProbe.object(server, "QuickTransfer").contains("\"Amount\":100.0"));
    }
