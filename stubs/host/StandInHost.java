// Stand-in host console for Minecraft with NeoForge: loads the mod from the classpath as NeoForge would, then runs a
// server and the first joined player's client in one process from typed lines (see README).
package host;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlFormat;
import com.mojang.brigadier.CommandDispatcher;

import io.github.manasmods.manascore.skill.api.ManasSkillInstance;
import io.github.manasmods.manascore.skill.api.SkillAPI;
import io.github.manasmods.tensura.storage.ep.ExistenceStorage;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.neoforge.client.event.InputEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;

public class StandInHost {
    static {
        System.setProperty("log4j2.level", "INFO");
    }

    public final IEventBus modBus = BusBuilder.builder().markerType(IModBusEvent.class).allowPerPhasePost().build();
    public final IEventBus gameBus = BusBuilder.builder().classChecker(type -> {
        if (IModBusEvent.class.isAssignableFrom(type)) throw new IllegalArgumentException(type + " belongs on the mod bus");
    }).build();
    public final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();
    public final MinecraftServer server = new MinecraftServer(new PlayerList(new ArrayList<>()), new RegistryAccess(List.of(SkillAPI.SKILLS)));
    public final Minecraft client = new Minecraft(server);
    /** Names of the players made operators (permission level 4, as the console) by "op <name>". */
    private final Set<String> operators = new HashSet<>();

    /** Finds each mod by its META-INF/neoforge.mods.toml, constructs its @Mod class, registers its subscribers, then starts. */
    public StandInHost() throws Exception {
        ClassLoader loader = getClass().getClassLoader();
        for (URL toml : Collections.list(loader.getResources("META-INF/neoforge.mods.toml"))) {
            Path root = Path.of(toml.toURI()).getParent().getParent();
            List<Config> mods = TomlFormat.instance().createParser().parse(toml).get("mods");
            String modId = mods.get(0).get("modId");
            List<Path> classFiles;
            try (Stream<Path> files = Files.walk(root)) {
                classFiles = files.filter(f -> f.toString().endsWith(".class")).toList();
            }
            for (Path file : classFiles) {
                Class<?> type = Class.forName(root.relativize(file).toString().replace(".class", "").replace('/', '.'), false, loader);
                Mod mod = type.getAnnotation(Mod.class);
                if (mod != null && mod.value().equals(modId)) {
                    // Only a public constructor taking exactly (IEventBus, ModContainer) is used;
                    // NeoForge also accepts these in other orders and a Dist parameter.
                    type.getConstructor(IEventBus.class, ModContainer.class).newInstance(modBus, new ModContainer(modId));
                }
                EventBusSubscriber subscriber = type.getAnnotation(EventBusSubscriber.class);
                // The sides in the annotation's value are ignored, so client-only subscribers
                // register too, whereas NeoForge skips those not meant for the running side. An
                // empty modid never matches here, while NeoForge reads it as the enclosing mod's
                // id.
                if (subscriber != null && subscriber.modid().equals(modId)) {
                    (subscriber.bus() == EventBusSubscriber.Bus.MOD ? modBus : gameBus).register(type);
                }
            }
        }
        modBus.post(new RegisterPayloadHandlersEvent());
        modBus.post(new RegisterKeyMappingsEvent(client.keyMappings));
        // Commands are registered once here; a real server posts RegisterCommandsEvent again on
        // every reload.
        gameBus.post(new RegisterCommandsEvent(dispatcher));
    }

    public static void main(String[] args) throws Exception {
        StandInHost host = new StandInHost();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null && !line.trim().equals("quit"); ) {
            if (!line.isBlank()) host.run(line);
        }
    }

    /** Runs one console line and returns what it printed (it is printed too). */
    public String run(String line) {
        PrintStream console = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setOut(new PrintStream(out, true, StandardCharsets.UTF_8));
        try {
            exec(line, line.split(" +"));
        } catch (Exception e) {
            System.out.println("error: " + e.getMessage());
        } finally {
            System.setOut(console);
        }
        String printed = out.toString(StandardCharsets.UTF_8);
        console.print(printed);
        return printed;
    }

    private void exec(String line, String[] w) throws Exception {
        switch (w[0]) {
            case "join" -> {
                ServerPlayer player = new ServerPlayer(w[1]);
                player.manasCore$getStorage(ExistenceStorage.getKey()).setEP(Double.parseDouble(w[2]));
                server.getPlayerList().getPlayers().add(player);
                if (client.player == null) client.player = new Player(w[1], new Level(true));
                System.out.println(w[1] + " joined, UUID " + player.getUUID());
            }
            case "op" -> operators.add(player(w[1]).getName().getString());
            case "learn" -> {
                ResourceLocation skill = ResourceLocation.parse(w[2]);
                SkillAPI.SKILLS.keySet().add(skill);
                SkillAPI.getSkillsFrom(player(w[1])).learnSkill(new ManasSkillInstance(skill, Double.parseDouble(w[3])));
            }
            case "skills" -> System.out.println(w[1] + ": " + SkillAPI.getSkillsFrom(player(w[1])).getLearnedSkills().stream()
                .map(s -> s.getSkillId().toString()).toList() + ", EP " + player(w[1]).manasCore$getStorage(ExistenceStorage.getKey()).getEP());
            case "tick" -> {
                for (int n = w.length > 1 ? Integer.parseInt(w[1]) : 1; n > 0; n--) {
                    // Only PlayerTickEvent.Post is posted for each player; a real server tick also
                    // posts the Pre event and the server and level tick events.
                    for (ServerPlayer player : List.copyOf(server.getPlayerList().getPlayers())) gameBus.post(new PlayerTickEvent.Post(player));
                }
            }
            case "tab" -> System.out.println(dispatcher.suggest(command(line), source(line)));
            case "key" -> {
                int key = Integer.parseInt(w[1]);
                for (boolean down : new boolean[] { true, false }) {
                    client.keyMappings.stream().filter(k -> k.key == key).forEach(k -> k.setDown(down));
                    gameBus.post(new InputEvent.Key());
                }
            }
            case "screen" -> {
                Screen screen = client.screen;
                if (screen == null) {
                    System.out.println("no screen open");
                    return;
                }
                GuiGraphics graphics = new GuiGraphics();
                screen.render(graphics, 0, 0, 0);
                System.out.println("screen \"" + screen.getTitle().getString() + "\" (y x text):");
                graphics.drawn.stream().sorted().forEach(System.out::println);
                System.out.println("buttons: " + screen.renderables.stream().map(b -> "[" + b.getMessage().getString() + "]").collect(Collectors.joining(" ")));
            }
            case "click" -> client.screen.renderables.stream().filter(b -> b.getMessage().getString().equals(line.substring(6))).findFirst().orElseThrow().onPress();
            default -> {
                if (!line.contains("/")) throw new IllegalArgumentException("unknown input: " + line);
                dispatcher.execute(command(line), source(line));
            }
        }
    }

    /** The command of "[tab] [<name>:] /command", without its slash. */
    private static String command(String line) {
        return line.substring(line.indexOf('/') + 1);
    }

    /** The console, or the player named before the slash. */
    private CommandSourceStack source(String line) {
        String name = line.substring(0, line.indexOf('/')).replaceFirst("^tab ", "").replace(":", "").trim();
        return new CommandSourceStack(server, name.isEmpty() ? null : player(name), name.isEmpty() || operators.contains(name) ? 4 : 0);
    }

    private ServerPlayer player(String name) {
        ServerPlayer player = server.getPlayerList().getPlayerByName(name);
        if (player == null) throw new IllegalArgumentException("no player " + name);
        return player;
    }
}
