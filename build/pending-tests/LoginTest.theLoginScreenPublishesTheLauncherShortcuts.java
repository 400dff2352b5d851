// From src/test/java/com/valnonix/mobilebankingkit/ui/login/LoginTest.java: a job test that does not pass yet (see the closing note); kept for later.
    @Test
    public void theLoginScreenPublishesTheLauncherShortcuts() {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.buildActivity(LoginActivity.class).setup();
        assertFalse(ShortcutManagerCompat.getDynamicShortcuts(app).isEmpty());
        assertEquals(0, ShortcutManagerCompat.getDynamicShortcuts(app).get(0).getId().indexOf("mbk://"));
    }
