// From src/test/java/com/valnonix/mobilebankingkit/ui/settings/SettingsScreensTest.java: a job test that does not pass yet (see the closing note); kept for later.
    @Test
    public void appDetailsListsTheAppVersionAndRegistrationStatus() throws Exception {
        AppDetailsActivity activity = Robolectric.buildActivity(AppDetailsActivity.class).setup().get();
        AppDetailAdapter adapter = (AppDetailAdapter) ListWithHeaderBinding.bind(root(activity)).recyclerView.getAdapter();
        settle(() -> !adapter.getCurrentList().isEmpty());
        List<AppDetailItem> items = adapter.getCurrentList();
        assertEquals("10.10b2", valueOf(items, activity.getString(R.string.labelX)));
        // This device isn't registered yet.
        assertEquals(activity.getString(R.string.labelS), valueOf(items, activity.getString(R.string.labelY)));
    }
