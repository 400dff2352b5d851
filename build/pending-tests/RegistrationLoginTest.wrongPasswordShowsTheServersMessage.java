// From src/test/java/com/valnonix/mobilebankingkit/ui/registration/RegistrationLoginTest.java: a job test that does not pass yet (see the closing note); kept for later.
    @Test
    public void wrongPasswordShowsTheServersMessage() throws Exception {
        RegistrationActivity registration = openRegistrationFromOnboarding();
        fillForm(registration, PIN, PIN);
        ((TextView) registration.findViewById(R.id.formNoteInput)).setText("wrong");
        registration.findViewById(R.id.actionButton).performClick();
        settle(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Invalid member number or password.", ShadowToast.getTextOfLatestToast());
        assertFalse(ServiceLocator.INSTANCE.createUserService().isDeviceRegistered());
    }
