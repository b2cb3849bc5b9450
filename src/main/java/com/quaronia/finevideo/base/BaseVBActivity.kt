package com.quaronia.finevideo.base

import android.os.Bundle
import android.view.LayoutInflater
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import java.lang.reflect.ParameterizedType

/**
 * Base of the pages built on a ViewBinding and a ViewModel. The binding (VB's static
 * inflate(LayoutInflater)) is the page's content; the ViewModel comes from ViewModelProvider.
 * The page's hooks run in this order: onPreInit, initImmersionBar / initStatusBar, initView,
 * initData, initListeners / initListener, initSplashData, observeViewModel.
 * Back goes handleBackPressed -> onSwipeBack, which releases the player and leaves the page.
 */
abstract class BaseVBActivity<VB : ViewBinding, VM : ViewModel> : BaseActivity() {

    @Suppress("UNCHECKED_CAST")
    val binding: VB by lazy {
        val type = findTypeArgument(ViewBinding::class.java)
        type.getMethod("inflate", LayoutInflater::class.java).invoke(null, layoutInflater) as VB
    }

    @Suppress("UNCHECKED_CAST")
    val viewModel: VM by lazy {
        ViewModelProvider(this).get(findTypeArgument(ViewModel::class.java) as Class<VM>)
    }

    /** Other names the pages use for [binding] and [viewModel]. */
    val mBinding: VB get() = binding
    val mViewModel: VM get() = viewModel
    val vm: VM get() = viewModel

    override val layoutId: Int = 0
    override val toolbarTitle: String? = null
    override val screenName: String? get() = javaClass.simpleName
    override val pageTitle: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        onPreInit()
        super.onCreate(savedInstanceState)
    }

    /**
     * BaseActivity calls this right after setting its own frame, before initView: the binding
     * becomes the content here, then the status bar is set up, first by the base, then by the page.
     */
    override fun setupStatusBar() {
        setContentView(binding.root)
        super.setupStatusBar()
        initImmersionBar()
        initStatusBar()
    }

    final override fun initData(bundle: Bundle?) {
        initData()
        initListeners()
        initListener()
        initSplashData()
        observeViewModel()
    }

    open fun onPreInit() {}
    open fun initImmersionBar() {}
    open fun initStatusBar() {}
    open fun initData() {}
    open fun initListeners() {}
    open fun initListener() {}
    open fun initSplashData() {}
    open fun observeViewModel() {}

    /** Stops the page's media before it is left. */
    open fun releasePlayer() {}

    override fun onBackPressedSupport() {
        handleBackPressed()
    }

    override fun handleBackPressed() {
        onSwipeBack()
    }

    fun handleBack() = handleBackPressed()

    open fun onSwipeBack() {
        releasePlayer()
        super.onBackPressedSupport()
    }

    /** The first type argument along the superclasses that is a subclass of [bound]. */
    private fun findTypeArgument(bound: Class<*>): Class<*> {
        var type: Class<*>? = javaClass
        while (type != null) {
            val generic = type.genericSuperclass
            if (generic is ParameterizedType) {
                generic.actualTypeArguments.forEach { arg ->
                    if (arg is Class<*> && bound.isAssignableFrom(arg)) return arg
                }
            }
            type = type.superclass
        }
        throw IllegalStateException("${javaClass.name} names no ${bound.simpleName} type")
    }
}
