package app.briravia;

import java.io.IOException;

/**
 * Base of the generated lite messages: unknown fields are skipped, not kept.
 */
public abstract class GeneratedMessageLite extends AbstractMessageLite {
    protected GeneratedMessageLite() {
    }

    protected GeneratedMessageLite(Builder builder) {
    }

    /**
     * Called by the parsing constructors for a tag they don't know; false ends the message.
     */
    protected boolean parseUnknownField(CodedInputStream input, ExtensionRegistryLite extensionRegistry, int tag) throws IOException {
        return input.skipField(tag);
    }

    /**
     * Called when parsing ends; lite messages without extensions have nothing to freeze.
     */
    protected void makeExtensionsImmutable() {
    }

    public abstract static class Builder extends AbstractMessageLite.Builder {
        protected Builder() {
        }

        public Builder clear() {
            return this;
        }

        protected boolean parseUnknownField(CodedInputStream input, ExtensionRegistryLite extensionRegistry, int tag) throws IOException {
            return input.skipField(tag);
        }
    }
}
