// Stand-in for the Flutter engine's reply to one message: passes the answer on to the sender's reply, if any.
package t3;

public final class p_2 implements u3.b_2 {
    private final u3.b_2 reply;

    public p_2(u3.b_2 reply) {
        this.reply = reply;
    }

    @Override
    public void d(Object answer) {
        if (reply != null) {
            reply.d(answer);
        }
    }
}
