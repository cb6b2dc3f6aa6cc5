// Stand-in for the Flutter engine's message codec: messages stay Java objects in-process.
package messaging;

public class ApiCodec {
}
