// Stand-in for the data binding library's binding supertype (shortened name h); ViewDataBinding
// is the one kind there is.
package android.b;

public abstract class h {
}
