/*
 * Parses JSON text into nested maps and lists with a state machine driven by tokens from
 * JsonScanner. parse keeps two stacks, states and values, with the newest on top. Each container
 * is attached to its parent when it opens and is then pushed, so closing it needs only a pop.
 * DefaultsProvider chooses the container types, with JSONObject and JSONArray as fallbacks. The
 * scanner, current token and state live in fields that init resets, so calls on one instance share
 * them.
 */
package json.parser;

import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.parser.ParseException;
import org.json.simple.parser.Yytoken;

public class JsonParser {
    private LinkedList valueStack;
    /**
     * The scanner starts with no reader; init supplies one before each parse.
     */
    private JsonScanner scanner = new JsonScanner(null);
    private Yytoken token = null;
    /**
     * -1 marks an error; 0 to 4 are the states listed above parse.
     */
    private int state = 0;

    /**
     * Asks the provider again on each call, so a provider must return a new list every time: each
     * returned one is filled and nested separately. A null provider or a null list gives a new
     * JSONArray.
     */
    private List listOrDefault(DefaultsProvider defaults) {
        if (defaults == null) {
            return new JSONArray();
        }
        List def = defaults.getList();
        return def == null ? new JSONArray() : def;
    }

    private Map mapOrDefault(DefaultsProvider defaults) {
        if (defaults == null) {
            return new JSONObject();
        }
        Map def = defaults.getMap();
        return def == null ? new JSONObject() : def;
    }

    /**
     * The scanner's null at end of input becomes a token of type -1, so the switches never see a
     * null token.
     */
    private void nextToken() throws IOException, ParseException {
        Yytoken nextToken = this.scanner.nextToken();
        this.token = nextToken;
        if (nextToken == null) {
            this.token = new Yytoken(-1, null);
        }
    }

    /**
     * An empty stack yields -1, which the loop treats as an error.
     */
    private int peekState(LinkedList stateStack) {
        return stateStack.size() == 0 ? -1 : ((Integer) stateStack.getFirst()).intValue();
    }

    public int getLine() {
        return this.scanner.getLine();
    }

    // States: 0 start, 1 value complete, 2 inside object, 3 inside array, 4 after a key
    public Object parse(Reader input, DefaultsProvider defaults) throws IOException, ParseException {
        // Pointing the scanner at input and resetting state to 0 keeps an earlier parse from
        // leaking into this one.
        init(input);
        // The value stack holds open containers and, while a map waits for its value, the pending
        // key on top of that map.
        LinkedList stateStack = new LinkedList();
        LinkedList valueStack = new LinkedList();
        // Token types follow json-simple's Yytoken: 0 value, 1 {, 2 }, 3 [, 4 ], 5 comma, 6 colon,
        // -1 end. Trace for {"a":[1]}: { pushes a map (state 2), "a" pushes a key (4), the colon
        // is skipped, [ puts a list under a and pushes it (3), 1 is appended, ] pops the list back
        // to 2, } at stack size 1 gives state 1, and the end token returns the map.
        do {
            nextToken();
            switch (this.state) {
                case -1:
                    throw new ParseException(getLine(), 1, this.token);
                // A bare top-level value goes straight to state 1; for example, the text 42
                // returns the scanner's value for it.
                case 0:
                    switch (this.token.type) {
                        case 0:
                            this.state = 1;
                            stateStack.addFirst(1);
                            valueStack.addFirst(this.token.value);
                            break;
                        case 1:
                            this.state = 2;
                            Map newMap = mapOrDefault(defaults);
                            stateStack.addFirst(2);
                            valueStack.addFirst(newMap);
                            break;
                        case 3:
                            this.state = 3;
                            stateStack.addFirst(3);
                            valueStack.addFirst(listOrDefault(defaults));
                            break;
                        // Any other first token is an error, including the end token for empty
                        // input.
                        default:
                            this.state = -1;
                            break;
                    }
                    break;
                case 1:
                    // After the top value only the end token is allowed, so text such as 1 2 is
                    // rejected.
                    if (this.token.type != -1) {
                        throw new ParseException(getLine(), 1, this.token);
                    }
                    return valueStack.removeFirst();
                case 2:
                    switch (this.token.type) {
                        case 0:
                            // Only string values may be keys; a number where a key belongs sets
                            // the error state.
                            if (this.token.value instanceof String) {
                                valueStack.addFirst((String) this.token.value);
                                this.state = 4;
                                stateStack.addFirst(4);
                                break;
                            } else {
                                this.state = -1;
                                break;
                            }
                        case 2:
                            // With more than one value on the stack the object is nested and
                            // already in its parent, so popping it resumes the parent's state. At
                            // size 1 the top-level object stays on the stack for state 1 to
                            // return.
                            if (valueStack.size() > 1) {
                                stateStack.removeFirst();
                                valueStack.removeFirst();
                                this.state = peekState(stateStack);
                                break;
                            } else {
                                this.state = 1;
                                break;
                            }
                        // Commas are consumed with no change of state.
                        case 5:
                            break;
                        default:
                            this.state = -1;
                            break;
                    }
                    break;
                case 3:
                    switch (this.token.type) {
                        case 0:
                            ((List) valueStack.getFirst()).add(this.token.value);
                            break;
                        // The new map joins the array before it is filled, so closing it later
                        // only needs a pop.
                        case 1:
                            Map newMap = mapOrDefault(defaults);
                            ((List) valueStack.getFirst()).add(newMap);
                            this.state = 2;
                            stateStack.addFirst(2);
                            valueStack.addFirst(newMap);
                            break;
                        case 3:
                            List newList = listOrDefault(defaults);
                            ((List) valueStack.getFirst()).add(newList);
                            this.state = 3;
                            stateStack.addFirst(3);
                            valueStack.addFirst(newList);
                            break;
                        case 4:
                            // Closes an array exactly as } closes an object.
                            if (valueStack.size() > 1) {
                                stateStack.removeFirst();
                                valueStack.removeFirst();
                                this.state = peekState(stateStack);
                                break;
                            } else {
                                this.state = 1;
                                break;
                            }
                        case 5:
                            break;
                        default:
                            this.state = -1;
                            break;
                    }
                    break;
                case 4:
                    switch (this.token.type) {
                        // A value completes the pair: the key is popped and the value is stored
                        // under it in the map beneath, and the state returns to the map's 2.
                        case 0:
                            stateStack.removeFirst();
                            String key = (String) valueStack.removeFirst();
                            ((Map) valueStack.getFirst()).put(key, this.token.value);
                            this.state = peekState(stateStack);
                            break;
                        case 1:
                            stateStack.removeFirst();
                            String key2 = (String) valueStack.removeFirst();
                            Map newMap2 = mapOrDefault(defaults);
                            ((Map) valueStack.getFirst()).put(key2, newMap2);
                            this.state = 2;
                            stateStack.addFirst(2);
                            valueStack.addFirst(newMap2);
                            break;
                        case 3:
                            stateStack.removeFirst();
                            String key3 = (String) valueStack.removeFirst();
                            List newList2 = listOrDefault(defaults);
                            ((Map) valueStack.getFirst()).put(key3, newList2);
                            this.state = 3;
                            stateStack.addFirst(3);
                            valueStack.addFirst(newList2);
                            break;
                        // A colon after a key is consumed with no change of state.
                        case 6:
                            break;
                        default:
                            this.state = -1;
                            break;
                    }
                    break;
            }
            if (this.state == -1) {
                throw new ParseException(getLine(), 1, this.token);
            }
        } while (this.token.type != -1);
        throw new ParseException(getLine(), 1, this.token);
    }

    /**
     * An IOException from the StringReader is rethrown as a ParseException with json-simple's
     * unexpected-exception code 2 and position -1.
     */
    public Object parse(String s, DefaultsProvider defaults) throws ParseException {
        StringReader in = new StringReader(s);
        try {
            return parse(in, defaults);
        } catch (IOException ie) {
            throw new ParseException(-1, 2, ie);
        }
    }

    public void reset() {
        this.token = null;
        this.state = 0;
        this.valueStack = null;
    }

    public void init(Reader input) {
        this.scanner.setReader(input);
        reset();
    }
}
