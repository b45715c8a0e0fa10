/*
 * Keeps a JSON config file in step with registered sections through a daemon thread that checks
 * two request flags once a second. init (through initJson) asks for a merge pass: it adds missing
 * sections and keys, writes the file, then loads every value back from it. save asks for a pass
 * that also overwrites file entries with the in-memory values before reloading. The flags are
 * volatile because callers set them on other threads. A failed pass is logged and dropped rather
 * than retried.
 */
package com.dranemex.goodmc.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.dranemex.goodmc.Goodmc;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class ConfigHandler {
	/**
	 * Both shared handlers start with a null path, so nothing is written until init gets a real
	 * path.
	 */
	public static final ConfigHandler SERVER = new ConfigHandler(Type.SERVER, null);
	public static final ConfigHandler CLIENT = new ConfigHandler(Type.CLIENT, null);
	private Type type;
	private Path path;
	private List<Config.ConfigSection> sections;
	/**
	 * Runs run() for the whole process. It is a daemon, so it does not keep the JVM alive.
	 */
	private Thread ioThread;

	public enum Type {
		CLIENT, SERVER
	}

	private volatile boolean needToInitJson = false;
	private volatile boolean needToSave = false;
	/**
	 * False while load is copying values in, and after a load fails partway through.
	 */
	private volatile boolean loaded =  false;

	/**
	 * The thread starts last, so run never sees a null sections list. With a null path, init only
	 * logs and returns.
	 */
	public ConfigHandler(Type type, Path path) {
		this.type = type;
		this.init(path);
		this.sections = new LinkedList<>();

		this.ioThread = new Thread(this::run);
		this.ioThread.setDaemon(true);
		this.ioThread.start();
	}

	/**
	 * For a non-null path, this ensures the file exists and then sets the init request flag; the
	 * reading and writing happen later on the handler thread.
	 */
	public void init(Path path) {
		Goodmc.LOGGER.info("[GOODMC]: config path: " + path);
		if (path == null)
			return;

		this.path = path;


		if (!Files.exists(path)) {
			try {
				// If creating the file fails, the parent directories may be missing; they are
				// created and the file is tried once more. If that also fails, the error is only
				// printed.
				Files.createFile(path);
			} catch (IOException e) {
				try {
					Files.createDirectories(path.getParent());

					Files.createFile(path);
				} catch (IOException ex) {
					ex.printStackTrace();
				}
			}
		}
		this.initJson();
	}
	/**
	 * Loads configs values from Json
	 * */
	public void load(String json) {
		if (json == null)
			throw new NullPointerException("json in NULL in the load() method!");

		loaded = false;
		JsonObject file = JsonParser.parseString(json).getAsJsonObject();

		for (Config.ConfigSection section : sections) {
			String sectionName = section.getClass().getSimpleName();
			// If the section or a key is absent, get returns null and the next call throws. The
			// exception ends the load with loaded still false, and run catches it.
			JsonObject sectionJson = file.get(sectionName).getAsJsonObject();
			Map<String, Config.ConfigValue<?>> values = section.getValues();

			for (String key : values.keySet()) {
				Config.ConfigValue<?> value = values.get(key);
				// The in-memory value's class chooses how the JSON value is parsed. For example, a
				// Boolean default reads "noAttackCooldown": false as a boolean, while a String[]
				// default is read as an array.
				if (value.get() instanceof Boolean) {
					Config.ConfigValue<Boolean> toChange = (Config.ConfigValue<Boolean>) values.get(key);
					toChange.set(sectionJson.get(key).getAsBoolean());
				} else if (value.get() instanceof String[]) {
					loadArray(sectionJson, key, values);
				} else {
					Config.ConfigValue<String> toChange = (Config.ConfigValue<String>) values.get(key);
					toChange.set(sectionJson.get(key).getAsString());
				}
			}
		}
		loaded = true;
	}

	private void loadArray(JsonObject sectionJson, String key, Map<String, Config.ConfigValue<?>> values) {
		Config.ConfigValue<String[]> toChange = (Config.ConfigValue<String[]>) values.get(key);
		JsonArray arr = sectionJson.get(key).getAsJsonArray();
		List<String> entries = new LinkedList<>();
		for (JsonElement element : arr) {
			entries.add(element.getAsString());
		}
		// The array is replaced as a whole, so entries removed from the file disappear from memory
		// too.
		toChange.set(entries.toArray(String[]::new));
	}

	/**
	 * An init request writes the merged file and then loads it. A save request also pushes
	 * in-memory values into the file before reloading. Both requests can be served in one pass,
	 * and interrupting the thread ends the loop.
	 */
	private void run() {
		while (true) {
			try {
				if (needToInitJson) {
					this.writeToFile();
					this.load(this.getFileJson());
					needToInitJson = false;
				}

				if (needToSave) {
					this.writeToFile();
					this.saveChanges();
					this.load(this.getFileJson());
					needToSave = false;
				}
			} catch (RuntimeException e) {
				// A malformed or incomplete file fails this request only; the thread keeps serving
				// later saves and reloads.
				e.printStackTrace();
				// Both flags are cleared, so a request set while the failing pass was running is
				// also dropped.
				needToInitJson = false;
				needToSave = false;
			}

			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				break;
			}
		}
	}

	/**
	 * Modifies the file to make sure it's up-to-date
	 */
	public void initJson() {
		this.needToInitJson = true;
	}

	/**
	 * Updates the json file to make sat values are equal to the in-RAM config
	 */
	public void save() {
		this.needToSave = true;
	}

	/**
	 * Each registered key is removed and re-added with its in-memory value. Keys in the file that
	 * no section registers are kept. A missing section throws, so writeToFile must run first.
	 */
	private void saveChanges() {
		String json;
		try {
			json = Files.readString(this.path);
		} catch (IOException e) {
			e.printStackTrace();
			return;
		}
		JsonObject file = JsonParser.parseString(json).getAsJsonObject();
		for (Config.ConfigSection section : sections) {
			String sectionName = section.getClass().getSimpleName();
			JsonObject sectionJson = file.get(sectionName).getAsJsonObject();
			Map<String, Config.ConfigValue<?>> values = section.getValues();
			for (String key : values.keySet()) {
				sectionJson.remove(key);
				this.addProperty(sectionJson, key, values);
			}
		}
		Gson gson = new GsonBuilder().setPrettyPrinting().create();
		String saved = gson.toJson(file);
		try {
			Files.writeString(this.path, saved);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Completes the given json file builds the missing values
	 */
	private void writeToFile() {
		// Initialize variables
		Gson gson = new GsonBuilder().setPrettyPrinting().create();
		// Built from the current in-memory values, so the "defaults" are whatever was last loaded
		// or set.
		JsonObject defaultJson = this.getDefault();
		String raw;
		String fileContent;
		try {
			fileContent = Files.readString(this.path);
		} catch (IOException e) {
			e.printStackTrace();
			return;
		}
		JsonObject file;

		// An empty or whitespace-only file starts as {}, so every section is filled in from the
		// defaults.
		if (fileContent.isBlank()) {
			file = new JsonObject();
		} else {
			file = JsonParser.parseString(fileContent).getAsJsonObject();
		}


		for (Config.ConfigSection section : sections) {
			String sectionName = section.getClass().getSimpleName();
			Map<String, Config.ConfigValue<?>> values = section.getValues();

			// A whole missing section is copied from the defaults. Within a section that exists,
			// only missing keys are added, and any value already in the file is kept.
			if (file.get(sectionName) == null) {
				JsonObject sectionJson = defaultJson.getAsJsonObject(sectionName);
				file.add(sectionName, sectionJson);
			} else {
				JsonObject sectionJson = file.get(sectionName).getAsJsonObject();
				for (String key : values.keySet()) {
					this.addProperties(sectionJson, defaultJson, sectionName, key, values);
				}
			}
		}

		raw = gson.toJson(file);
		try {
			Files.writeString(this.path, raw);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private JsonObject buildJsonSection(Map<String, Config.ConfigValue<?>> values) {
		JsonObject sectionJson = new JsonObject();
		for (String key : values.keySet()) {
			this.addProperty(sectionJson, key, values);
		}
		return sectionJson;
	}

	/**
	 * Values present in the file are kept, except that arrays gain every default element they
	 * lack. For example, file ["a"] with default ["a","b"] becomes ["a","b"]. Since the defaults
	 * come from memory, entries removed from the file after a load are added back.
	 */
	private void addProperties(JsonObject sectionJson, JsonObject defaultJson, String sectionName, String key, Map<String, Config.ConfigValue<?>> values) {
		if (sectionJson.get(key) == null) {
			this.addProperty(sectionJson, key, values);
		} else if (values.get(key).get() instanceof String[]) {
			JsonArray sectionValues = sectionJson.getAsJsonArray(key);
			JsonObject defaultSection = defaultJson.getAsJsonObject(sectionName);
			JsonArray defaultArray = defaultSection.getAsJsonArray(key);

			for (JsonElement element : defaultArray) {
				if (!sectionValues.contains(element)) {
					sectionValues.add(element);
				}
			}
		}
	}

	private void addProperty(JsonObject object, String key, Map<String, Config.ConfigValue<?>> values) {
		Config.ConfigValue<?> value = values.get(key);
		if (value.get() instanceof Boolean) {
			object.addProperty(key, (Boolean) value.get());
		} else if (value.get() instanceof String[]) {
			object.add(key, createJsonArray((Config.ConfigValue<String[]>) value));
		} else {
			// Anything that is neither Boolean nor String[] is written as its toString() text.
			object.addProperty(key, values.get(key).get().toString());
		}
	}

	private JsonArray createJsonArray(Config.ConfigValue<String[]> arr) {
		JsonArray array = new JsonArray();
		for (String element : arr.get()) {
			array.add(element);
		}
		return array;
	}

	/**
	 * Returns a default json object with all the values
	 */
	private JsonObject getDefault() {
		JsonObject defaultJson = new JsonObject();
		for (Config.ConfigSection section : sections) {
			Map<String, Config.ConfigValue<?>> values = section.getValues();
			JsonObject sectionJson = this.buildJsonSection(values);
			String sectionName = section.getClass().getSimpleName();
			Goodmc.LOGGER.info("Current section name: " + sectionName);
			defaultJson.add(sectionName, sectionJson);
		}
		return defaultJson;
	}

	/**
	 * Registers a section in the program
	 */
	public void register(Config.ConfigSection section) {
		// Duplicates are checked with contains, which falls back to identity here, so the same
		// shared instance is listed only once.
		if (!sections.contains(section))
			sections.add(section);
	}

	/**
	 * Re-initializes the config from the given path so it is synchronized with the file
	 */
	public void refresh(Path path) {
		this.init(path);
	}

	/**
	 * True only after init has been given a non-null path.
	 */
	public boolean exists() {
		return this.type != null && this.path != null;
	}

	public boolean loaded() {
		return loaded;
	}

	public Path getPath() {
		return path;
	}

	/**
	 * Returns null if reading fails. load then throws, and run catches that failure.
	 */
	private String getFileJson() {
		try {
			return Files.readString(this.path);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}
}
