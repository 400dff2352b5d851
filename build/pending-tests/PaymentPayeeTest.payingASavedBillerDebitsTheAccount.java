// From src/test/java/com/valnonix/mobilebankingkit/ui/payment/payee/PaymentPayeeTest.java: a job test that does not pass yet (see the closing note); kept for later.
    @Test
    public void payingASavedBillerDebitsTheAccount() throws Exception {
        touch(row(open("BPAY"), 0));
        Intent formIntent = nextScreen();
        assertEquals(PaymentCreationActivity.class.getName(), formIntent.getComponent().getClassName());
        assertTrue(((Payment) formIntent.getParcelableExtra("transaction")).getPayee() instanceof BPayPayee);

        // A bill's steps: the amount, then the account it is paid from, then the review.
        PaymentCreationActivity form = Robolectric.buildActivity(PaymentCreationActivity.class, formIntent).setup().get();
        settle(() -> form.findViewById(R.id.paymentAmountView).getVisibility() == View.VISIBLE);
        ((TextView) form.findViewById(R.id.keypadPinInput)).setText("80.00");
        form.findViewById(R.id.keypadConfirmButton).performClick();
        RecyclerView accounts = form.findViewById(R.id.paymentAccountListView).findViewById(R.id.rv_items);
        settle(() -> accounts.getAdapter() != null && accounts.getAdapter().getItemCount() > 0);
        PaymentAccountAdapter accountAdapter = (PaymentAccountAdapter) accounts.getAdapter();
        int everyday = -1;
        for (int i = 0; i < accountAdapter.getItemCount(); i++) {
            if ("10001001".equals(accountAdapter.getCurrentList().get(i).getAccount().getAccountNumber())) everyday = i;
        }
        assertTrue("the everyday account can pay bills", everyday >= 0);
        row(accounts, everyday).performClick();

        Intent reviewIntent = nextScreen();
        assertEquals(PaymentReviewActivity.class.getName(), reviewIntent.getComponent().getClassName());
        PaymentReviewActivity review = Robolectric.buildActivity(PaymentReviewActivity.class, reviewIntent).setup().get();
        RecyclerView reviewRows = review.findViewById(R.id.editSheetItems);
        settle(() -> reviewRows.getAdapter() != null && reviewRows.getAdapter().getItemCount() > 0);
        review.findViewById(R.id.editSheetSaveButton).performClick();
        confirmDialog();

        Intent receipt = nextScreen();
        assertEquals(PaymentReceiptActivity.class.getName(), receipt.getComponent().getClassName());
        assertEquals(2410.75 - 80.00, StoreProbe.availableBalance(server, "10001001"), 0.001);
    }
