/*
 * Forwards response numbers to k45.b(owner) only while the cr2.b6 flag is true. A success passes
 * response.b.b.e to i() and response.b.b.f to j(). A failure whose whole message matches k45.d()
 * passes the pattern's first group, parsed as an int, to i().
 */
package unnamed;

import java.util.regex.Matcher;

public final class ResponseListener implements mv6 {
    public final k45 owner;

    public ResponseListener(k45 owner) {
        this.owner = owner;
    }

    @Override
    public final void a(Throwable error) {
        // Nothing is recorded unless the cr2.b6 flag is true and the error has a message.
        if (((Boolean) fp2.c().b(cr2.b6)).booleanValue() && error.getMessage() != null) {
            Matcher matcher = k45.d().matcher(error.getMessage());
            // matches() requires the entire message to fit the pattern; parseInt throws
            // NumberFormatException if group 1 is not a decimal int.
            if (matcher.matches()) {
                k45.b(this.owner).i(Integer.parseInt(matcher.group(1)));
            }
        }
    }

    @Override
    public final void b(Object result) {
        d66 response = (d66) result;
        if (((Boolean) fp2.c().b(cr2.b6)).booleanValue()) {
            k45.b(this.owner).i(response.b.b.e);
            k45.b(this.owner).j(response.b.b.f);
        }
    }
}
