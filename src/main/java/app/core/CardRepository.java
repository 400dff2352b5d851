package app.core;

public final class CardRepository extends RuntimeException {
    public CardRepository() {
    }

    public CardRepository(String str) {
        super(str);
    }
}
