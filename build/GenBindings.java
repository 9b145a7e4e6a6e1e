// Build step: generates the data binding classes, as the Android build does, from res/layout.
// Usage: java GenBindings.java <layout dir> <output dir> <R package> <binding package>
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import javax.xml.parsers.DocumentBuilderFactory;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * For each layout a binding class is written with one public final field per element that carries
 * an android:id, filled by findViewById in a private constructor and reached through a static
 * bind(). After the loop, a DataBinderMapperImpl in androidx.databinding maps each layout id to
 * its class.
 */
public class GenBindings {
    public static void main(String[] args) throws Exception {
        // Only names ending in .xml are taken. listFiles returns null when the directory is
        // missing, so the sort below would then fail. Sorting keeps the order of the mapper's
        // checks the same from run to run.
        File[] layouts = new File(args[0]).listFiles((d, n) -> n.endsWith(".xml"));
        Arrays.sort(layouts);
        String r = args[2] + ".R", pkg = args[3];
        // A package such as flc.ast.databinding becomes the folder flc/ast/databinding under the
        // output root.
        File out = new File(args[1], pkg.replace('.', '/'));
        out.mkdirs();
        StringBuilder mapper = new StringBuilder("package androidx.databinding;\n\nclass DataBinderMapperImpl {\n"
                + "    static ViewDataBinding bind(android.view.View root, int layoutId) {\n");
        for (File layout : layouts) {
            String name = layout.getName().replace(".xml", "");
            StringBuilder cls = new StringBuilder();
            // Each underscore-separated part gets a capital first letter: activity_piano_train
            // gives ActivityPianoTrain, and Binding is appended. A part left empty by a doubled or
            // leading underscore makes charAt(0) throw.
            for (String part : name.split("_")) cls.append(Character.toUpperCase(part.charAt(0))).append(part.substring(1));
            cls.append("Binding");
            // The wildcard yields every element, root included, in document order, so fields
            // follow the layout's order. The factory is not namespace-aware, so android:id is
            // matched by its literal qualified name.
            NodeList all = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(layout).getElementsByTagName("*");
            List<String[]> views = new ArrayList<>();
            for (int i = 0; i < all.getLength(); i++) {
                Element e = (Element) all.item(i);
                String id = e.getAttribute("android:id");
                if (id.isEmpty()) continue;
                // Only the part after the slash is kept, so @+id/tvName becomes the field name
                // tvName.
                views.add(new String[]{type(e.getTagName()), id.substring(id.indexOf('/') + 1)});
            }
            StringBuilder src = new StringBuilder("package " + pkg + ";\n\npublic final class " + cls
                    + " extends androidx.databinding.ViewDataBinding {\n");
            for (String[] v : views) src.append("    public final ").append(v[0]).append(' ').append(v[1]).append(";\n");
            src.append("\n    private ").append(cls).append("(android.view.View root) {\n        super(root);\n");
            for (String[] v : views) src.append("        ").append(v[1]).append(" = root.findViewById(").append(r).append(".id.").append(v[1]).append(");\n");
            src.append("    }\n\n    public static ").append(cls).append(" bind(android.view.View root) {\n        return new ")
                    .append(cls).append("(root);\n    }\n}\n");
            Files.writeString(new File(out, cls + ".java").toPath(), src);
            // One test per layout, e.g. R.layout.activity_home returns
            // ActivityHomeBinding.bind(root); an id that matches none falls through to the
            // exception.
            mapper.append("        if (layoutId == ").append(r).append(".layout.").append(name).append(") return ")
                    .append(pkg).append('.').append(cls).append(".bind(root);\n");
        }
        mapper.append("        throw new IllegalArgumentException(\"No binding for layout \" + layoutId);\n    }\n}\n");
        File mapperDir = new File(args[1], "androidx/databinding");
        mapperDir.mkdirs();
        Files.writeString(new File(mapperDir, "DataBinderMapperImpl.java").toPath(), mapper);
    }

    /**
     * Dotted tags are already qualified and are used as they are. View and ViewGroup map to
     * android.view, WebView to android.webkit, and any other tag, e.g. TextView, to
     * android.widget.
     */
    private static String type(String tag) {
        if (tag.contains(".")) return tag;
        if (tag.equals("View") || tag.equals("ViewGroup")) return "android.view." + tag;
        if (tag.equals("WebView")) return "android.webkit.WebView";
        return "android.widget." + tag;
    }
}
