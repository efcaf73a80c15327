/*
 * Recursive-descent reader for one JSON text. parseValue reads the value at position and leaves
 * position just past it; objects become LinkedHashMap in document order, arrays ArrayList, numbers
 * Long when they are written without fraction or exponent and fit a long, Double otherwise. Any
 * syntax error, and nesting deeper than 128 levels, throws ParseError through fail. Callers skip
 * whitespace on both sides and treat anything left after the value as an error.
 */
package app.net2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;

public final class JsonParser {
    public final String text;
    public int position;

    public JsonParser(String text) {
        this.text = text;
    }

    public final void skipWhitespace() {
        while (this.position < this.text.length()) {
            char ch = this.text.charAt(this.position);
            if (ch != ' ' && ch != '\t' && ch != '\n' && ch != '\r') {
                return;
            }
            this.position++;
        }
    }

    public final void fail(String message) {
        throw new ParseError(message + " at " + this.position);
    }

    public final Serializable parseValue(int depth) {
        if (depth > 128) {
            fail("Nesting too deep");
        }
        if (this.position >= this.text.length()) {
            fail("Unexpected end of input");
        }
        char ch = this.text.charAt(this.position);
        switch (ch) {
            case '{':
                return parseObject(depth);
            case '[':
                return parseArray(depth);
            case '"':
                return parseString();
            case 't':
                expectWord("true");
                return Boolean.TRUE;
            case 'f':
                expectWord("false");
                return Boolean.FALSE;
            case 'n':
                expectWord("null");
                return null;
            default:
                if (ch == '-' || (ch >= '0' && ch <= '9')) {
                    return parseNumber();
                }
                fail("Unexpected character '" + ch + "'");
                return null;
        }
    }

    private LinkedHashMap<String, Object> parseObject(int depth) {
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        this.position++;
        skipWhitespace();
        if (peek() == '}') {
            this.position++;
            return map;
        }
        while (true) {
            skipWhitespace();
            if (peek() != '"') {
                fail("Expected a string key");
            }
            String key = parseString();
            skipWhitespace();
            if (peek() != ':') {
                fail("Expected ':'");
            }
            this.position++;
            skipWhitespace();
            map.put(key, parseValue(depth + 1));
            skipWhitespace();
            char next = peek();
            this.position++;
            if (next == '}') {
                return map;
            }
            if (next != ',') {
                this.position--;
                fail("Expected ',' or '}'");
            }
        }
    }

    private ArrayList<Object> parseArray(int depth) {
        ArrayList<Object> list = new ArrayList<>();
        this.position++;
        skipWhitespace();
        if (peek() == ']') {
            this.position++;
            return list;
        }
        while (true) {
            skipWhitespace();
            list.add(parseValue(depth + 1));
            skipWhitespace();
            char next = peek();
            this.position++;
            if (next == ']') {
                return list;
            }
            if (next != ',') {
                this.position--;
                fail("Expected ',' or ']'");
            }
        }
    }

    private String parseString() {
        StringBuilder sb = new StringBuilder();
        this.position++;
        while (true) {
            if (this.position >= this.text.length()) {
                fail("Unterminated string");
            }
            char ch = this.text.charAt(this.position++);
            if (ch == '"') {
                return sb.toString();
            }
            if (ch < ' ') {
                this.position--;
                fail("Control character in string");
            }
            if (ch != '\\') {
                sb.append(ch);
                continue;
            }
            if (this.position >= this.text.length()) {
                fail("Unterminated string");
            }
            char escape = this.text.charAt(this.position++);
            switch (escape) {
                case '"': sb.append('"'); break;
                case '\\': sb.append('\\'); break;
                case '/': sb.append('/'); break;
                case 'b': sb.append('\b'); break;
                case 'f': sb.append('\f'); break;
                case 'n': sb.append('\n'); break;
                case 'r': sb.append('\r'); break;
                case 't': sb.append('\t'); break;
                case 'u':
                    int code = 0;
                    for (int i = 0; i < 4; i++) {
                        int digit = this.position < this.text.length() ? Character.digit(this.text.charAt(this.position), 16) : -1;
                        if (digit < 0) {
                            fail("Bad unicode escape");
                        }
                        code = code * 16 + digit;
                        this.position++;
                    }
                    sb.append((char) code);
                    break;
                default:
                    this.position--;
                    fail("Bad escape");
            }
        }
    }

    private Serializable parseNumber() {
        int start = this.position;
        if (peek() == '-') {
            this.position++;
        }
        if (peek() == '0') {
            this.position++;
        } else if (isDigit(peek())) {
            while (isDigit(peek())) {
                this.position++;
            }
        } else {
            fail("Bad number");
        }
        boolean integral = true;
        if (peek() == '.') {
            integral = false;
            this.position++;
            if (!isDigit(peek())) {
                fail("Bad number");
            }
            while (isDigit(peek())) {
                this.position++;
            }
        }
        if (peek() == 'e' || peek() == 'E') {
            integral = false;
            this.position++;
            if (peek() == '+' || peek() == '-') {
                this.position++;
            }
            if (!isDigit(peek())) {
                fail("Bad number");
            }
            while (isDigit(peek())) {
                this.position++;
            }
        }
        String number = this.text.substring(start, this.position);
        if (integral) {
            try {
                return Long.valueOf(Long.parseLong(number));
            } catch (NumberFormatException e) {
                // Too long for a long: read as a double below.
            }
        }
        return Double.valueOf(Double.parseDouble(number));
    }

    private void expectWord(String word) {
        if (!this.text.startsWith(word, this.position)) {
            fail("Unexpected token");
        }
        this.position += word.length();
    }

    private char peek() {
        return this.position < this.text.length() ? this.text.charAt(this.position) : '\u0000';
    }

    private static boolean isDigit(char ch) {
        return ch >= '0' && ch <= '9';
    }
}
