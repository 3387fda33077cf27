// Stand-in for Minecraft's ByteBufCodecs: UTF-8 strings and lists, each led by its length.
package net.minecraft.network.codec;

import io.netty.buffer.ByteBuf;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class ByteBufCodecs {
    public static final StreamCodec<ByteBuf, String> STRING_UTF8 = StreamCodec.of((buffer, text) -> {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        // The length is written as a fixed four-byte int, not the VarInt that Minecraft writes.
        buffer.writeInt(bytes.length).writeBytes(bytes);
    }, buffer -> buffer.readCharSequence(buffer.readInt(), StandardCharsets.UTF_8).toString());

    public static <B extends ByteBuf, V> StreamCodec.CodecOperation<B, V, List<V>> list() {
        return codec -> StreamCodec.of((buffer, list) -> {
            buffer.writeInt(list.size());
            list.forEach(value -> codec.encode(buffer, value));
        }, buffer -> {
            List<V> list = new ArrayList<>();
            for (int n = buffer.readInt(); n > 0; n--) list.add(codec.decode(buffer));
            return list;
        });
    }
}
