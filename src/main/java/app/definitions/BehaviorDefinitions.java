package app.definitions;

import app.briravia.CodedInputStream;
import app.briravia.ExtensionRegistryLite;
import app.briravia.InvalidProtocolBufferException;
import app.briravia.MessageLite;
import app.records2.Node;
import apk.info.FileUtils;
import definitions.RequirementDefinition;
import errors.DefinitionException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The greyware behaviors of a definitions file (its metadata items), keyed by lower-cased name.
 * Each item is read as: 1 name, 2 severity, 3 category (repeated), 4 privacy object, 5
 * requirement expression.
 */
public final class BehaviorDefinitions {
    private final Map<String, RequirementDefinition> behaviors = new LinkedHashMap<>();

    public Map getBehaviors() {
        return this.behaviors;
    }

    public void addBehaviors(List items) throws IOException, DefinitionException {
        for (Object item : items) {
            RequirementDefinition definition;
            try {
                definition = read(((MessageLite) item).toByteArray());
            } catch (InvalidProtocolBufferException e) {
                throw new DefinitionException("Invalid greyware behavior definition", e);
            }
            if (definition.getName() == null) {
                throw new DefinitionException("Greyware behavior definition without a name");
            }
            this.behaviors.put(FileUtils.lowerCase(definition.getName()), definition);
        }
    }

    private static RequirementDefinition read(byte[] bytes) throws IOException {
        CodedInputStream input = CodedInputStream.newInstance(bytes);
        String name = null;
        Integer severity = null;
        Integer privacy = null;
        Node expression = null;
        List<Integer> categories = new ArrayList<>();
        for (int tag = input.readTag(); tag != 0; tag = input.readTag()) {
            switch (tag) {
                case 10: name = input.readString(); break;
                case 16: severity = input.readInt32(); break;
                case 24: categories.add(input.readInt32()); break;
                case 32: privacy = input.readInt32(); break;
                case 42: expression = (Node) input.readMessage(Node.PARSER, ExtensionRegistryLite.getEmptyRegistry()); break;
                default: input.skipField(tag);
            }
        }
        return new RequirementDefinition(name, severity, categories, privacy, expression);
    }

    /** The given names that are defined here, lower-cased, in the order given. */
    public List<String> getBehaviorNames(List<String> names) {
        List<String> out = new ArrayList<>();
        for (String name : names) {
            String key = FileUtils.lowerCase(name);
            if (this.behaviors.containsKey(key)) {
                out.add(key);
            }
        }
        return out;
    }

    /** 0 when the behavior gives no severity. */
    public Integer getSeverity(String name) {
        RequirementDefinition definition = this.behaviors.get(FileUtils.lowerCase(name));
        return definition == null || definition.getSeverity() == null ? Integer.valueOf(0) : definition.getSeverity();
    }

    public List<Integer> getNote(String name) {
        RequirementDefinition definition = this.behaviors.get(FileUtils.lowerCase(name));
        return definition == null ? null : definition.getCategories();
    }

    public Integer getDescription(String name) {
        RequirementDefinition definition = this.behaviors.get(FileUtils.lowerCase(name));
        return definition == null ? null : definition.getPrivacyObject();
    }
}
