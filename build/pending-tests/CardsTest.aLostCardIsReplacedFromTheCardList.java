// From src/test/java/com/valnonix/mobilebankingkit/ui/cards/CardsTest.java: a job test that does not pass yet (see the closing note); kept for later.
    @Test
    public void aLostCardIsReplacedFromTheCardList() throws Exception {
        StoreProbe.setCardField(server, 1, "Status", "4");
        CardsActivity cards = openCardList();
        // The new card, the active card, then the lost one.
        Intent toReplace = clickCard(RecyclerOverlayBinding.bind(content(cards)).list, 3);
        assertEquals(ReplaceCardActivity.class.getName(), toReplace.getComponent().getClassName());

        ReplaceCardActivity replace = Robolectric.buildActivity(ReplaceCardActivity.class, toReplace).setup().get();
        DetailFormBinding2 replaceView = DetailFormBinding2.bind(content(replace));
        assertEquals(View.VISIBLE, replaceView.confirmButton.getVisibility());
        replaceView.confirmButton.performClick();
        Intent toConfirm = nextStarted();
        assertEquals(ReplaceCardConfirmActivity.class.getName(), toConfirm.getComponent().getClassName());

        ReplaceCardConfirmActivity confirm = Robolectric.buildActivity(ReplaceCardConfirmActivity.class, toConfirm).setup().get();
        LabelFormBinding confirmView = LabelFormBinding.bind(content(confirm));
        settle(confirmView.confirmButton::isEnabled);
        confirmView.confirmButton.performClick();
        Intent next = nextStarted();
        if (InformationActivity.class.getName().equals(next.getComponent().getClassName())) {
            shadowOf(confirm).receiveResult(next, Activity.RESULT_OK, new Intent());
            next = nextStarted();
        }
        assertNotNull(next);
        assertEquals(ReplaceCardReceiptActivity.class.getName(), next.getComponent().getClassName());
        Card replacement = next.getParcelableExtra("card");
        assertEquals(CardStatus.INACTIVE, replacement.getStatus());
        assertEquals("2", StoreProbe.cardField(server, "Cards", 1, "Status"));
        assertEquals("1", StoreProbe.cardField(server, "Cards", replacement.getId(), "Status"));
    }
