// From src/test/java/com/valnonix/mobilebankingkit/ui/login/LoginTest.java: a job test that does not pass yet (see the closing note); kept for later.
    @Test
    public void aPasswordChangeTheBankRequiresOpensTheMandatoryChangeAfterLogin() throws Exception {
        StoreProbe.setMemberFlag(server, "PasswordChangeRequired", true);
        Application app = RuntimeEnvironment.getApplication();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        shadowOf(app).clearNextStartedActivities();
        LoginViewModel viewModel = new ViewModelProvider(login).get(LoginViewModel.class);
        viewModel.login("2580");
        settle(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertNotNull("no screen after login: " + viewModel.observeUiState().getValue(), next);
        assertEquals(ChangeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("ChangePassword", false));
        assertTrue(next.getBooleanExtra("Mandatory", false));
    }
