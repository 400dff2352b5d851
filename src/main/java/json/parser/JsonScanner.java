package json.parser;

import java.io.IOException;
import java.io.Reader;

import org.json.simple.parser.ParseException;
import org.json.simple.parser.Yytoken;

/**
 * Splits JSON text into the tokens that JsonParser reads: a value (string, number, true, false or
 * null) as type 0, and the braces, brackets, comma and colon as types 1 to 6. Whole numbers become
 * Long and the others Double. The end of input gives null.
 */
final class JsonScanner {
    private Reader reader;
    private int pending = -2;
    private int line = 1;

    JsonScanner(Reader reader) {
        this.reader = reader;
    }

    void setReader(Reader reader) {
        this.reader = reader;
        this.pending = -2;
        this.line = 1;
    }

    /**
     * The line the scanner has reached, counted from 1.
     */
    int getLine() {
        return line;
    }

    private int read() throws IOException {
        int c = pending != -2 ? pending : reader.read();
        pending = -2;
        if (c == '\n') {
            line++;
        }
        return c;
    }

    private void unread(int c) {
        if (c == '\n') {
            line--;
        }
        pending = c;
    }

    Yytoken nextToken() throws IOException, ParseException {
        int c = read();
        while (c == ' ' || c == '\t' || c == '\n' || c == '\r' || c == '\f') {
            c = read();
        }
        switch (c) {
            case -1:
                return null;
            case '{':
                return new Yytoken(Yytoken.TYPE_LEFT_BRACE, null);
            case '}':
                return new Yytoken(Yytoken.TYPE_RIGHT_BRACE, null);
            case '[':
                return new Yytoken(Yytoken.TYPE_LEFT_SQUARE, null);
            case ']':
                return new Yytoken(Yytoken.TYPE_RIGHT_SQUARE, null);
            case ',':
                return new Yytoken(Yytoken.TYPE_COMMA, null);
            case ':':
                return new Yytoken(Yytoken.TYPE_COLON, null);
            case '"':
                return new Yytoken(Yytoken.TYPE_VALUE, readString());
            default:
                break;
        }
        StringBuilder word = new StringBuilder();
        while (c != -1 && "{}[],:\" \t\n\r\f".indexOf(c) < 0) {
            word.append((char) c);
            c = read();
        }
        unread(c);
        String text = word.toString();
        if (text.equals("true") || text.equals("false")) {
            return new Yytoken(Yytoken.TYPE_VALUE, Boolean.valueOf(text));
        }
        if (text.equals("null")) {
            return new Yytoken(Yytoken.TYPE_VALUE, null);
        }
        try {
            if (text.matches("-?(0|[1-9][0-9]*)")) {
                return new Yytoken(Yytoken.TYPE_VALUE, Long.valueOf(text));
            }
            if (text.matches("-?(0|[1-9][0-9]*)(\\.[0-9]+)?([eE][-+]?[0-9]+)?")) {
                return new Yytoken(Yytoken.TYPE_VALUE, Double.valueOf(text));
            }
        } catch (NumberFormatException ignored) {
            // A whole number too large for a long falls through to the error below.
        }
        throw new ParseException(line, ParseException.ERROR_UNEXPECTED_CHAR,
                text.isEmpty() ? Character.valueOf((char) c) : text);
    }

    private String readString() throws IOException, ParseException {
        StringBuilder sb = new StringBuilder();
        while (true) {
            int c = read();
            if (c == -1) {
                throw new ParseException(line, ParseException.ERROR_UNEXPECTED_EXCEPTION, "unterminated string");
            }
            if (c == '"') {
                return sb.toString();
            }
            if (c != '\\') {
                sb.append((char) c);
                continue;
            }
            int e = read();
            switch (e) {
                case '"': case '\\': case '/': sb.append((char) e); break;
                case 'b': sb.append('\b'); break;
                case 'f': sb.append('\f'); break;
                case 'n': sb.append('\n'); break;
                case 'r': sb.append('\r'); break;
                case 't': sb.append('\t'); break;
                case 'u':
                    char[] hex = new char[4];
                    for (int i = 0; i < 4; i++) {
                        hex[i] = (char) read();
                    }
                    try {
                        sb.append((char) Integer.parseInt(new String(hex), 16));
                    } catch (NumberFormatException nfe) {
                        throw new ParseException(line, ParseException.ERROR_UNEXPECTED_CHAR, new String(hex));
                    }
                    break;
                default:
                    throw new ParseException(line, ParseException.ERROR_UNEXPECTED_CHAR, Character.valueOf((char) e));
            }
        }
    }
}
