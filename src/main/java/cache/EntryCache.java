package cache;

import app.util2.WeightedCache;

public final class EntryCache extends WeightedCache<ImageCache.Key, ExpiringCache.Entry> {
    final ExpiringCache owner;

    EntryCache(long maxWeight, ExpiringCache owner2) {
        super(maxWeight);
        this.owner = owner2;
    }

    @Override
    public void onEntryRemoved(ImageCache.Key k, ExpiringCache.Entry oldValue, ExpiringCache.Entry newValue) {
        // Each removed entry is written to the owner's backing store; newValue is ignored.
        ExpiringCache.getBacking(this.owner).put(k, oldValue.getImage(), oldValue.getMetadata(), oldValue.getByteCount());
    }

    @Override
    public long weigh(ImageCache.Key key, ExpiringCache.Entry entry) {
        // Weight is the byte count, so maxWeight acts as a byte budget.
        return entry.getByteCount();
    }
}
