// Stand-in for the Mixin transformer (the real library is not served here): merges mixin classes into their
// targets and weaves @Accessor getters, @Inject at HEAD/RETURN/TAIL and @ModifyArgs at INVOKE with ASM.
package net.fabricmc.loader.impl.launch;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.fabricmc.loader.impl.launch.MixinAgent.MixinClass;
import net.fabricmc.loader.impl.launch.MixinAgent.MixinException;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.Type;
import org.objectweb.asm.commons.ClassRemapper;
import org.objectweb.asm.commons.SimpleRemapper;
import org.objectweb.asm.tree.*;

final class MixinTransformer implements Opcodes {
    private static final String PKG = "Lorg/spongepowered/asm/mixin/";
    private static final String CI = "org/spongepowered/asm/mixin/injection/callback/CallbackInfo";
    private static final String CIR = "org/spongepowered/asm/mixin/injection/callback/CallbackInfoReturnable";
    private static final String ARGS = "org/spongepowered/asm/mixin/injection/invoke/arg/Args";
    private static final String[] WRAPPERS = {null, "Boolean", "Character", "Byte", "Short", "Integer", "Float", "Long", "Double"};

    private final ClassNode target;
    private final ClassLoader loader;
    private final Map<String, ClassNode> headers = new HashMap<>();

    private MixinTransformer(ClassNode target, ClassLoader loader) {
        this.target = target;
        this.loader = loader;
    }

    static List<String> targets(ClassNode mixin) {
        List<String> names = new ArrayList<>();
        for (Object type : list(value(annotation(mixin.visibleAnnotations, mixin.invisibleAnnotations, "Mixin"), "value"))) {
            names.add(((Type) type).getInternalName());
        }
        return names;
    }

    static byte[] apply(byte[] bytes, List<MixinClass> mixins, ClassLoader loader) {
        ClassNode target = new ClassNode();
        new ClassReader(bytes).accept(target, ClassReader.SKIP_FRAMES);
        MixinTransformer transformer = new MixinTransformer(target, loader);
        for (MixinClass mixin : mixins) {
            if ((mixin.node().access & ACC_INTERFACE) != 0) {
                transformer.applyAccessors(mixin);
            } else {
                transformer.applyMixin(mixin);
            }
        }
        ClassWriter writer = new ClassWriter(ClassWriter.COMPUTE_FRAMES) {
            @Override
            protected String getCommonSuperClass(String a, String b) {
                return transformer.commonSuperClass(a, b);
            }
        };
        target.accept(writer);
        return writer.toByteArray();
    }

    private void applyAccessors(MixinClass mixin) {
        addInterface(mixin.name());
        for (MethodNode method : mixin.node().methods) {
            String where = dotted(mixin.name()) + "." + method.name;
            AnnotationNode accessor = annotation(method.visibleAnnotations, method.invisibleAnnotations, "gen/Accessor");
            Type returnType = Type.getReturnType(method.desc);
            // Only @Accessor getters are generated. @Accessor setters and @Invoker methods, which
            // Mixin supports, are rejected when abstract.
            if (accessor == null || !method.desc.startsWith("()") || returnType.getSort() == Type.VOID) {
                if ((method.access & ACC_ABSTRACT) != 0) {
                    throw new MixinException(where + ": only @Accessor getters are supported in an interface mixin");
                }
                continue;
            }
            String property = (String) value(accessor, "value");
            if (property == null || property.isEmpty()) {
                String name = method.name.replaceFirst("^(get|is)", "");
                property = Character.toLowerCase(name.charAt(0)) + name.substring(1);
            }
            String ref = mixin.ref(property);
            String member = ref != null ? ref : property + ":" + returnType.getDescriptor();
            String fieldName = member.substring(0, member.indexOf(':'));
            FieldNode field = findField(target, fieldName, member.substring(member.indexOf(':') + 1));
            if (field == null) {
                throw new MixinException(where + ": @Accessor field " + member + describeRef(ref, property) + " not found in " + dotted(target.name));
            }
            boolean isStatic = (field.access & ACC_STATIC) != 0;
            MethodNode getter = new MethodNode(ACC_PUBLIC | (isStatic ? ACC_STATIC : 0), method.name, method.desc, null, null);
            emit(getter.instructions, isStatic ? null : new VarInsnNode(ALOAD, 0),
                    new FieldInsnNode(isStatic ? GETSTATIC : GETFIELD, target.name, field.name, field.desc), new InsnNode(returnType.getOpcode(IRETURN)));
            addMethod(getter, where);
        }
    }

    private void applyMixin(MixinClass mixin) {
        String mixinName = dotted(mixin.name());
        ClassNode mixed = new ClassNode();
        mixin.node().accept(new ClassRemapper(mixed, new SimpleRemapper(ASM9, mixin.name(), target.name)));
        mixed.interfaces.forEach(this::addInterface);
        Set<String> added = new HashSet<>();
        for (FieldNode field : mixed.fields) {
            if (annotation(field.visibleAnnotations, field.invisibleAnnotations, "Shadow") == null) {
                if (findField(target, field.name, null) != null) {
                    throw new MixinException(mixinName + ": field " + field.name + " already exists in " + dotted(target.name));
                }
                field.signature = null;
                target.fields.add(field);
                added.add(field.name);
                continue;
            }
            FieldNode shadowed = null;
            for (ClassNode owner = target; owner != null && shadowed == null; owner = superOf(owner)) {
                shadowed = findField(owner, field.name, field.desc);
            }
            if (shadowed == null) {
                throw new MixinException(mixinName + ": @Shadow field " + field.name + ":" + field.desc + " not found in "
                        + dotted(target.name) + " or its superclasses");
            }
            if (annotation(field.visibleAnnotations, field.invisibleAnnotations, "Mutable") != null) {
                shadowed.access &= ~ACC_FINAL;
            }
        }
        MethodNode initialiser = null;
        String assigned = null;
        for (MethodNode method : mixed.methods) {
            if (method.name.equals("<init>")) {
                initialiser = method.desc.equals("()V") ? method : initialiser;
                for (AbstractInsnNode insn : method.instructions) {
                    if (insn.getOpcode() == PUTFIELD && added.contains(((FieldInsnNode) insn).name)) {
                        assigned = ((FieldInsnNode) insn).name;
                    }
                }
            } else if (method.name.equals("<clinit>")) {
                throw new MixinException(mixinName + ": static initialisers are not supported by this stand-in");
            } else if (annotation(method.visibleAnnotations, method.invisibleAnnotations, "Shadow") != null) {
                if (!hasMethod(method.name, method.desc)) {
                    throw new MixinException(mixinName + ": @Shadow method " + method.name + method.desc + " not found in "
                            + dotted(target.name) + " or its superclasses");
                }
            } else if ((method.access & ACC_ABSTRACT) == 0) {
                method.signature = null;
                // Added methods keep their names as written. A method already in the target,
                // including one Mixin would replace under @Overwrite, throws in addMethod. Mixin
                // instead renames injector handlers with a unique prefix, so handlers of the same
                // name do not clash.
                addMethod(method, mixinName + "." + method.name);
            }
        }
        if (initialiser != null) {
            copyInitialisers(initialiser, mixinName);
        } else if (assigned != null) {
            throw new MixinException(mixinName + ": initialises " + assigned + " but has no no-argument constructor to take field initialisers from");
        }
        for (MethodNode handler : mixed.methods) {
            String where = mixinName + "." + handler.name;
            AnnotationNode inject = annotation(handler.visibleAnnotations, handler.invisibleAnnotations, "injection/Inject");
            AnnotationNode modifyArgs = annotation(handler.visibleAnnotations, handler.invisibleAnnotations, "injection/ModifyArgs");
            // Only @Inject and @ModifyArgs are wired here. A handler with any other injector
            // annotation, such as @Redirect, @ModifyArg or @ModifyVariable, is merged as a plain
            // method and never called, where Mixin would inject it.
            AnnotationNode injector = inject != null ? inject : modifyArgs;
            for (Object spec : list(value(injector, "method"))) {
                for (MethodNode method : resolve(mixin, (String) spec, where)) {
                    // @At is read only for its value, and for its target under @ModifyArgs. Its
                    // ordinal, shift and by are ignored, so every matching site is used unshifted.
                    for (Object at : list(value(injector, "at"))) {
                        if (injector == inject) {
                            // Of the @Inject attributes only method, at and cancellable are read;
                            // require, expect and locals have no effect here.
                            boolean cancellable = Boolean.TRUE.equals(value(inject, "cancellable"));
                            injectCallback(method, handler, cancellable, (String) value((AnnotationNode) at, "value"), where);
                        } else {
                            modifyArgs(mixin, method, handler, (AnnotationNode) at, where);
                        }
                    }
                }
            }
        }
    }

    // Runs the code after super() in the mixin's no-argument constructor (its field initialisers)
    // right after the super(...) call of every target constructor that does not delegate to this(...).
    private void copyInitialisers(MethodNode initialiser, String mixinName) {
        List<AbstractInsnNode> body = new ArrayList<>();
        for (AbstractInsnNode insn = delegatingCall(initialiser, mixinName).getNext(); insn != null; insn = insn.getNext()) {
            if (insn.getOpcode() != RETURN && !(insn instanceof LineNumberNode)) {
                body.add(insn);
            }
        }
        if (body.stream().noneMatch(insn -> insn.getOpcode() >= 0)) {
            return;
        }
        if (!initialiser.tryCatchBlocks.isEmpty()) {
            throw new MixinException(mixinName + ": try/catch in field initialisers is not supported by this stand-in");
        }
        for (MethodNode constructor : target.methods) {
            MethodInsnNode call = constructor.name.equals("<init>") ? delegatingCall(constructor, dotted(target.name)) : null;
            if (call == null || call.owner.equals(target.name)) {
                continue;
            }
            int shift = constructor.maxLocals - 1;
            Map<LabelNode, LabelNode> labels = new HashMap<>();
            body.stream().filter(LabelNode.class::isInstance).forEach(label -> labels.put((LabelNode) label, new LabelNode()));
            InsnList copy = new InsnList();
            for (AbstractInsnNode insn : body) {
                AbstractInsnNode clone = insn.clone(labels);
                if (clone instanceof VarInsnNode var && var.var > 0) {
                    var.var += shift;
                } else if (clone instanceof IincInsnNode iinc && iinc.var > 0) {
                    iinc.var += shift;
                }
                copy.add(clone);
            }
            constructor.instructions.insert(call, copy);
            constructor.maxLocals = Math.max(constructor.maxLocals, initialiser.maxLocals + shift);
        }
    }

    // The this(...) or super(...) call of a constructor: the first <init> call not paired with a NEW.
    private static MethodInsnNode delegatingCall(MethodNode constructor, String owner) {
        int pending = 0;
        for (AbstractInsnNode insn : constructor.instructions) {
            if (insn.getOpcode() == NEW) {
                pending++;
            } else if (insn.getOpcode() == INVOKESPECIAL && ((MethodInsnNode) insn).name.equals("<init>") && pending-- == 0) {
                return (MethodInsnNode) insn;
            }
        }
        throw new MixinException("no this(...) or super(...) call in " + owner + ".<init>" + constructor.desc);
    }

    // Finds the target methods named by an injector: the refmap entry ("Lowner;name(desc)") or the string as written.
    private List<MethodNode> resolve(MixinClass mixin, String spec, String where) {
        String ref = mixin.ref(spec);
        String member = stripOwner(ref != null ? ref : spec);
        List<MethodNode> found = new ArrayList<>();
        for (MethodNode method : target.methods) {
            if (matches(member, method.name, method.desc)) {
                found.add(method);
            }
        }
        if (found.isEmpty()) {
            throw new MixinException(where + ": target method " + member + describeRef(ref, spec) + " not found in " + dotted(target.name));
        }
        return found;
    }

    private void injectCallback(MethodNode method, MethodNode handler, boolean cancellable, String point, String where) {
        Type returnType = Type.getReturnType(method.desc);
        boolean returnable = returnType.getSort() != Type.VOID;
        String callback = returnable ? CIR : CI;
        boolean withArgs = handler.desc.equals("(" + method.desc.substring(1, method.desc.indexOf(')')) + "L" + callback + ";)V");
        boolean isStatic = (method.access & ACC_STATIC) != 0;
        if (!withArgs && !handler.desc.equals("(L" + callback + ";)V") || isStatic != ((handler.access & ACC_STATIC) != 0)
                || method.name.equals("<init>") || method.instructions.size() == 0) {
            throw new MixinException(where + handler.desc + " cannot be injected into " + method.name + method.desc + ": expected a "
                    + (isStatic ? "static" : "non-static") + " void handler taking the target's arguments (or none) and then " + callback);
        }
        List<AbstractInsnNode> sites = new ArrayList<>();
        boolean head = point.equals("HEAD");
        if (head) {
            sites.add(method.instructions.getFirst());
        } else if (point.equals("RETURN") || point.equals("TAIL")) {
            for (AbstractInsnNode insn : method.instructions) {
                if (insn.getOpcode() >= IRETURN && insn.getOpcode() <= RETURN) {
                    sites.add(insn);
                }
            }
            if (sites.isEmpty()) {
                throw new MixinException(where + ": no return instruction in " + method.name + method.desc);
            }
            sites = point.equals("TAIL") ? sites.subList(sites.size() - 1, sites.size()) : sites;
        } else {
            throw new MixinException(where + ": @At(\"" + point + "\") is not supported by @Inject in this stand-in");
        }
        for (AbstractInsnNode site : sites) {
            // [store the return value;] info = new CallbackInfo[Returnable](name, cancellable[, value]); handler([args,] info)
            InsnList code = new InsnList();
            int value = head || !returnable ? -1 : newLocal(method, returnType.getSize());
            int info = newLocal(method, 1);
            if (value >= 0) {
                code.add(new VarInsnNode(returnType.getOpcode(ISTORE), value));
            }
            emit(code, new TypeInsnNode(NEW, callback), new InsnNode(DUP), new LdcInsnNode(method.name), new InsnNode(cancellable ? ICONST_1 : ICONST_0));
            if (value >= 0) {
                emit(code, new VarInsnNode(returnType.getOpcode(ILOAD), value), box(returnType));
            }
            String init = value >= 0 ? "(Ljava/lang/String;ZLjava/lang/Object;)V" : "(Ljava/lang/String;Z)V";
            emit(code, new MethodInsnNode(INVOKESPECIAL, callback, "<init>", init), new VarInsnNode(ASTORE, info),
                    isStatic ? null : new VarInsnNode(ALOAD, 0));
            int slot = isStatic ? 0 : 1;
            for (Type arg : withArgs ? Type.getArgumentTypes(method.desc) : new Type[0]) {
                code.add(new VarInsnNode(arg.getOpcode(ILOAD), slot));
                slot += arg.getSize();
            }
            emit(code, new VarInsnNode(ALOAD, info), invoke(handler));
            // HEAD: if (info.isCancelled()) return info.getReturnValue(); RETURN/TAIL: return info.getReturnValue()
            LabelNode proceed = new LabelNode();
            if (head && cancellable) {
                emit(code, new VarInsnNode(ALOAD, info), new MethodInsnNode(INVOKEVIRTUAL, CI, "isCancelled", "()Z"), new JumpInsnNode(IFEQ, proceed));
            }
            if (returnable && (!head || cancellable)) {
                emit(code, new VarInsnNode(ALOAD, info), new MethodInsnNode(INVOKEVIRTUAL, CIR, "getReturnValue", "()Ljava/lang/Object;"));
                code.add(unbox(returnType));
            }
            if (head && cancellable) {
                emit(code, new InsnNode(returnType.getOpcode(IRETURN)), proceed);
            }
            method.instructions.insertBefore(site, code);
        }
    }

    private void modifyArgs(MixinClass mixin, MethodNode method, MethodNode handler, AnnotationNode at, String where) {
        boolean staticHandler = (handler.access & ACC_STATIC) != 0;
        if (!"INVOKE".equals(value(at, "value")) || !handler.desc.equals("(L" + ARGS + ";)V")
                || (method.access & ACC_STATIC) != 0 && !staticHandler) {
            throw new MixinException(where + handler.desc + ": expected @At(value = \"INVOKE\", target = ...) and a void handler taking only Args"
                    + ((method.access & ACC_STATIC) != 0 ? ", static like " + method.name : ""));
        }
        String spec = (String) value(at, "target");
        String ref = mixin.ref(spec);
        String call = ref != null ? ref : spec;
        String member = stripOwner(call);
        String owner = member.equals(call) ? null : call.substring(1, call.indexOf(';'));
        List<MethodInsnNode> sites = new ArrayList<>();
        for (AbstractInsnNode insn : method.instructions) {
            if (insn instanceof MethodInsnNode invoke && (owner == null || invoke.owner.equals(owner)) && matches(member, invoke.name, invoke.desc)) {
                sites.add(invoke);
            }
        }
        if (sites.isEmpty()) {
            throw new MixinException(where + ": no call to " + call + describeRef(ref, spec) + " in " + dotted(target.name) + "." + method.name + method.desc);
        }
        for (MethodInsnNode site : sites) {
            // Store the call's arguments, args = new Args(new Object[] {boxed...}), handler(args), push args.get(i)...
            Type[] args = Type.getArgumentTypes(site.desc);
            int[] slots = new int[args.length];
            InsnList code = new InsnList();
            for (int i = args.length - 1; i >= 0; i--) {
                slots[i] = newLocal(method, args[i].getSize());
                code.add(new VarInsnNode(args[i].getOpcode(ISTORE), slots[i]));
            }
            int bundle = newLocal(method, 1);
            // Args is created directly through its Object[] constructor, while Mixin's own Args is
            // abstract and Mixin instantiates a generated subclass of it.
            emit(code, new TypeInsnNode(NEW, ARGS), new InsnNode(DUP), new LdcInsnNode(args.length), new TypeInsnNode(ANEWARRAY, "java/lang/Object"));
            for (int i = 0; i < args.length; i++) {
                emit(code, new InsnNode(DUP), new LdcInsnNode(i), new VarInsnNode(args[i].getOpcode(ILOAD), slots[i]), box(args[i]), new InsnNode(AASTORE));
            }
            emit(code, new MethodInsnNode(INVOKESPECIAL, ARGS, "<init>", "([Ljava/lang/Object;)V"), new VarInsnNode(ASTORE, bundle),
                    staticHandler ? null : new VarInsnNode(ALOAD, 0), new VarInsnNode(ALOAD, bundle), invoke(handler));
            for (int i = 0; i < args.length; i++) {
                emit(code, new VarInsnNode(ALOAD, bundle), new LdcInsnNode(i), new MethodInsnNode(INVOKEVIRTUAL, ARGS, "get", "(I)Ljava/lang/Object;"));
                code.add(unbox(args[i]));
            }
            method.instructions.insertBefore(site, code);
        }
    }

    private MethodInsnNode invoke(MethodNode handler) {
        int opcode = (handler.access & ACC_STATIC) != 0 ? INVOKESTATIC : (handler.access & ACC_PRIVATE) != 0 ? INVOKESPECIAL : INVOKEVIRTUAL;
        return new MethodInsnNode(opcode, target.name, handler.name, handler.desc, (target.access & ACC_INTERFACE) != 0);
    }

    private static int newLocal(MethodNode method, int size) {
        method.maxLocals += size;
        return method.maxLocals - size;
    }

    private static void emit(InsnList code, AbstractInsnNode... insns) {
        for (AbstractInsnNode insn : insns) {
            if (insn != null) {
                code.add(insn);
            }
        }
    }

    private static AbstractInsnNode box(Type type) {
        String wrapper = type.getSort() < Type.ARRAY ? "java/lang/" + WRAPPERS[type.getSort()] : null;
        return wrapper == null ? null : new MethodInsnNode(INVOKESTATIC, wrapper, "valueOf", "(" + type.getDescriptor() + ")L" + wrapper + ";");
    }

    private static InsnList unbox(Type type) {
        InsnList code = new InsnList();
        if (type.getSort() < Type.ARRAY) {
            String wrapper = "java/lang/" + WRAPPERS[type.getSort()];
            emit(code, new TypeInsnNode(CHECKCAST, wrapper),
                    new MethodInsnNode(INVOKEVIRTUAL, wrapper, type.getClassName() + "Value", "()" + type.getDescriptor()));
        } else if (!type.getInternalName().equals("java/lang/Object")) {
            code.add(new TypeInsnNode(CHECKCAST, type.getInternalName()));
        }
        return code;
    }

    // "name(desc)" matches name and descriptor, a bare "name" only the name.
    private static boolean matches(String member, String name, String desc) {
        return member.indexOf('(') < 0 ? member.equals(name) : member.equals(name + desc);
    }

    private static String stripOwner(String member) {
        int semicolon = member.indexOf(';');
        int paren = member.indexOf('(');
        return member.startsWith("L") && semicolon > 0 && (paren < 0 || semicolon < paren) ? member.substring(semicolon + 1) : member;
    }

    private static String describeRef(String ref, String key) {
        return ref != null ? " (refmap entry for \"" + key + "\")" : " (no refmap entry, used as written)";
    }

    private static String dotted(String internalName) {
        return internalName.replace('/', '.');
    }

    private void addInterface(String name) {
        if (!target.interfaces.contains(name)) {
            target.interfaces.add(name);
        }
    }

    private void addMethod(MethodNode method, String where) {
        if (target.methods.stream().anyMatch(existing -> existing.name.equals(method.name) && existing.desc.equals(method.desc))) {
            throw new MixinException(where + ": method " + method.name + method.desc + " already exists in " + dotted(target.name));
        }
        target.methods.add(method);
    }

    private static FieldNode findField(ClassNode owner, String name, String desc) {
        for (FieldNode field : owner.fields) {
            if (field.name.equals(name) && (desc == null || field.desc.equals(desc))) {
                return field;
            }
        }
        return null;
    }

    private boolean hasMethod(String name, String desc) {
        for (ClassNode owner = target; owner != null; owner = superOf(owner)) {
            if (owner.methods.stream().anyMatch(method -> method.name.equals(name) && method.desc.equals(desc))) {
                return true;
            }
        }
        return false;
    }

    // Frames are computed from class bytes read as resources, so that no class is loaded while transforming.
    private String commonSuperClass(String a, String b) {
        List<String> chain = new ArrayList<>();
        for (ClassNode node = header(a); node != null; node = superOf(node)) {
            if ((node.access & ACC_INTERFACE) != 0) {
                return "java/lang/Object";
            }
            chain.add(node.name);
        }
        for (ClassNode node = header(b); node != null; node = superOf(node)) {
            if (chain.contains(node.name) && (node.access & ACC_INTERFACE) == 0) {
                return node.name;
            }
        }
        return "java/lang/Object";
    }

    private ClassNode superOf(ClassNode node) {
        return node.superName == null ? null : header(node.superName);
    }

    private ClassNode header(String name) {
        return name.equals(target.name) ? target : headers.computeIfAbsent(name, key -> {
            try (InputStream in = loader.getResourceAsStream(key + ".class")) {
                ClassNode node = new ClassNode();
                new ClassReader(in).accept(node, ClassReader.SKIP_CODE | ClassReader.SKIP_DEBUG | ClassReader.SKIP_FRAMES);
                return node;
            } catch (IOException | RuntimeException e) {
                return null;
            }
        });
    }

    private static AnnotationNode annotation(List<AnnotationNode> visible, List<AnnotationNode> invisible, String name) {
        for (List<AnnotationNode> annotations : Arrays.asList(visible, invisible)) {
            for (AnnotationNode annotation : annotations == null ? List.<AnnotationNode>of() : annotations) {
                if (annotation.desc.equals(PKG + name + ";")) {
                    return annotation;
                }
            }
        }
        return null;
    }

    private static Object value(AnnotationNode annotation, String key) {
        for (int i = 0; annotation != null && annotation.values != null && i < annotation.values.size(); i += 2) {
            if (annotation.values.get(i).equals(key)) {
                return annotation.values.get(i + 1);
            }
        }
        return null;
    }

    private static List<?> list(Object value) {
        return value == null ? List.of() : value instanceof List<?> list ? list : List.of(value);
    }
}
